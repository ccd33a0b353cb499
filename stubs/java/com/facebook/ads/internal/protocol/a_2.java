/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: the SDK's error types with their code B and message C.
 */
package com.facebook.ads.internal.protocol;

public enum a_2 {
    NO_ADAPTER_ON_LOAD(1003, "No adapter on load"),
    LOAD_CALLED_WHILE_SHOWING_AD(2004, "Load called while showing an ad"),
    INTERSTITIAL_CONTROLLER_IS_NULL(2005, "Interstitial controller is null");

    public final int B;

    public final String C;

    a_2(int code, String message) {
        this.B = code;
        this.C = message;
    }
}
