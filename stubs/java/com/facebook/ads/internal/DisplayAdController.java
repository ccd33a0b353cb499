/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): the controller that loads
 * and shows an ad. A load answers "loaded" later on the main looper, as the network would, and a
 * shown ad later answers that it was closed; a destroyed controller answers nothing.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public final class DisplayAdController {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private com.facebook.ads.AbstractAdListener listener;

    private boolean destroyed;

    public DisplayAdController(Context context, String placementId, com.facebook.ads.internal.protocol.j size,
            com.facebook.ads.internal.protocol.c adType, com.facebook.ads.internal.protocol.g placementType,
            int adCount, EnumSet<com.facebook.ads.CacheFlag> cacheFlags) {
    }

    public void a(com.facebook.ads.AbstractAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void b() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.a();
            }
        });
    }

    /** Shows the loaded ad. */
    public void c() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.b();
            }
        });
    }

    /** Destroys the controller. */
    public void a(boolean destroy) {
        destroyed = destroy;
    }
}
