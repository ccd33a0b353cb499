/*
 * Stand-in for Flurry's agent (an ad and analytics service, not rebuilt): keeps whether the app's
 * session is open.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private static boolean sessionActive;

    /**
     * Only sets a flag here; Flurry starts an analytics session.
     */
    public static synchronized void onStartSession(Context context) {
        sessionActive = true;
    }

    public static synchronized void onEndSession(Context context) {
        sessionActive = false;
    }

    public static synchronized boolean isSessionActive() {
        return sessionActive;
    }
}
