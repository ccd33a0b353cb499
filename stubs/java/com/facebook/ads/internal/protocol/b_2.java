/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: an error with its type.
 */
package com.facebook.ads.internal.protocol;

public final class b_2 {

    public final String message;

    public b_2(a_2 type, String message) {
        this.message = message;
    }
}
