/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: the interstitial's controller listener, which marks it loaded or closed and tells
 * its listener.
 */
package com.facebook.ads;

public final class j$1 extends a_2 {

    private final j interstitial;

    public j$1(j interstitial) {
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
