/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): the interstitial's
 * controller listener, which marks it loaded or closed and tells its listener.
 */
package com.facebook.ads;

public final class InterstitialAd$1 extends AbstractAdListener {

    private final InterstitialAd interstitial;

    public InterstitialAd$1(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void a() {
        interstitial.e = true;
        if (interstitial.g != null) {
            interstitial.g.a();
        }
    }

    @Override
    public void b() {
        interstitial.f_3 = false;
        if (interstitial.g != null) {
            interstitial.g.b();
        }
    }
}
