/*
 * Stand-in for Flurry's ad error types (an ad service, not rebuilt).
 */
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH, RENDER, CLICK
}
