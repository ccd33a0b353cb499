/*
 * Stand-in for Flurry's banner (an ad service, not rebuilt). A fetch answers later on the main
 * looper, as the network would: a plain ad view goes into the container and the listener hears
 * that the ad was fetched and rendered. A destroyed banner answers nothing.
 */
package com.flurry.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public final class FlurryAdBanner {

    private final Context context;

    private final ViewGroup container;

    private FlurryAdBannerListener listener;

    private boolean destroyed;

    public FlurryAdBanner(Context context, ViewGroup container, String adSpaceName) {
        this.context = context;
        this.container = container;
    }

    public void setListener(FlurryAdBannerListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never fails a fetch or calls onError; Flurry reports a failed fetch through
     * onError.
     */
    public void fetchAndDisplayAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            TextView ad = new TextView(context);
            ad.setText("Ad");
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(0x7B, 0x1F, 0xA2));
            container.addView(ad);
            if (listener != null) {
                listener.onFetched(this);
                listener.onRendered(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
