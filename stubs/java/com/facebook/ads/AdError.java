/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): an ad error.
 */
package com.facebook.ads;

public final class AdError {

    public static final AdError INTERNAL_ERROR = new AdError(2001, "Internal Error");

    /**
     * Code and message are dropped here; the SDK's AdError returns them from its getters.
     */
    public AdError(int code, String message) {
    }
}
