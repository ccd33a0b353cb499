/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): an interstitial listener;
 * b() is told when the shown interstitial was closed.
 */
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {

    @Override
    public void onError(Ad ad, AdError error) {
    }

    public void b() {
    }
}
