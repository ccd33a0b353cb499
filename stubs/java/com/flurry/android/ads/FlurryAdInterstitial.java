/*
 * Stand-in for Flurry's interstitial (an ad service, not rebuilt). A fetch answers later on the
 * main looper that the ad is ready; a displayed ad later answers that it was shown and closed. A
 * destroyed interstitial answers nothing.
 */
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FlurryAdInterstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private FlurryAdInterstitialListener listener;

    private boolean ready;

    private boolean destroyed;

    public FlurryAdInterstitial(Context context, String adSpaceName) {
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void fetchAd() {
        handler.post(() -> {
            if (!destroyed) {
                ready = true;
                if (listener != null) {
                    listener.onFetched(this);
                }
            }
        });
    }

    /**
     * The ad closes at once here; Flurry calls onClose only when the user dismisses it.
     */
    public void displayAd() {
        ready = false;
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onDisplay(this);
                listener.onClose(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
