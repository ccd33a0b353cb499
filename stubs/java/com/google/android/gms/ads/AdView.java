/*
 * Stand-in for AdMob's banner view (an ad service, not rebuilt). A load answers "loaded" later on
 * the main looper, as the network would, and shows a plain ad view; a paused view holds the answer
 * until it is resumed, and a destroyed one answers nothing. The view keeps its listener and last
 * request, so a test can fire a failure and read what was asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {

    private AdSize adSize;

    private AdListener adListener;

    public AdRequest lastRequest;

    private boolean paused;

    private boolean pending;

    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The id is ignored here; the real AdView keeps it to choose which ad to serve.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
        pending = true;
        new Handler(Looper.getMainLooper()).post(this::answer);
    }

    private void answer() {
        if (!pending || paused || destroyed) {
            return;
        }
        pending = false;
        TextView ad = new TextView(getContext());
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        addView(ad);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        answer();
    }

    public void destroy() {
        destroyed = true;
    }
}
