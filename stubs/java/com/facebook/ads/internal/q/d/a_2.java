/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: the SDK's error log.
 */
package com.facebook.ads.internal.q.d;

import android.content.Context;
import android.util.Log;

public final class a_2 {

    public static void a(Context context, String tag, int kind, com.facebook.ads.internal.protocol.b_2 error) {
        Log.e("FBAudienceNetwork", kind + " " + tag + ": " + error.message);
    }
}
