/*
 * Stand-in for Flurry's interstitial listener (an ad service, not rebuilt).
 */
package com.flurry.android.ads;

public interface FlurryAdInterstitialListener {

    void onAppExit(FlurryAdInterstitial interstitial);

    void onClicked(FlurryAdInterstitial interstitial);

    void onClose(FlurryAdInterstitial interstitial);

    void onDisplay(FlurryAdInterstitial interstitial);

    void onError(FlurryAdInterstitial interstitial, FlurryAdErrorType errorType, int errorCode);

    void onFetched(FlurryAdInterstitial interstitial);

    void onRendered(FlurryAdInterstitial interstitial);

    void onVideoCompleted(FlurryAdInterstitial interstitial);
}
