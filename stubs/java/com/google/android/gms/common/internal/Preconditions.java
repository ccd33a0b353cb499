/*
 * Stand-in for Play services' Preconditions (not served by any registry).
 */
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("a required value is null");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static String checkNotEmpty(String string, Object message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return string;
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
