/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: an interstitial listener; b() is told when the shown interstitial was closed.
 */
package com.facebook.ads;

public abstract class a_2 implements e {

    @Override
    public void a(b_2 ad, d error) {
    }

    public void b() {
    }
}
