package com.wellaren.context;

import android.util.Log;

/**
 * Records which screens the user sees.
 */
public final class Tracker {

    public void trackScreen(String screenName) {
        // Only logs at info level; nothing is sent anywhere.
        Log.i("Tracker", "Screen: " + screenName);
    }
}
