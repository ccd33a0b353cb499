package com.wellaren.util;

import android.util.Log;

/**
 * Logs an error that the app catches and goes on from.
 */
public final class ErrorLogger {

    public static void log(Throwable error) {
        // valueOf turns a missing message into the text "null".
        Log.e("ErrorLogger", String.valueOf(error.getMessage()), error);
    }
}
