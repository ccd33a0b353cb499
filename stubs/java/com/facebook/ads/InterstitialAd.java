/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): the interstitial. b is its
 * context, c its placement id, d_3 its load controller, e "loaded", f_3 "showing" and g its
 * listener; a is how many ads a load asks for.
 */
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {

    public static final int a = 1;

    public final Context b;

    public final String c;

    public com.facebook.ads.internal.DisplayAdController d_3;

    public boolean e;

    public boolean f_3;

    public AbstractAdListener g;

    public InterstitialAd(Context context, String placementId) {
        this.b = context;
        this.c = placementId;
    }
}
