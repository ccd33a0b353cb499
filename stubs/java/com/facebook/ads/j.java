/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: the interstitial. b is its context, c its placement id, d_3 its load controller, e
 * "loaded", f_3 "showing" and g its listener; a is how many ads a load asks for.
 */
package com.facebook.ads;

import android.content.Context;

public final class j implements b_2 {

    public static final int a = 1;

    public final Context b;

    public final String c;

    public com.facebook.ads.internal.a_2 d_3;

    public boolean e;

    public boolean f_3;

    public a_2 g;

    public j(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }
}
