/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: the size class of a screen.
 */
package com.facebook.ads.internal.protocol;

import android.util.DisplayMetrics;

public final class j {

    private j() {
    }

    public static j a(DisplayMetrics metrics) {
        return new j();
    }
}
