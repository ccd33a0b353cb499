/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: the debug overlay drawn over an ad; b(context) says whether it is on, which it
 * never is here.
 */
package com.facebook.ads.internal.m;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public final class a_2 extends ColorDrawable {

    public static boolean b(Context context) {
        return false;
    }

    /** Stops the overlay. */
    public void a() {
    }
}
