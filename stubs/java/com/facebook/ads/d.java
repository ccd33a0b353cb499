/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: an ad error; e is the internal error.
 */
package com.facebook.ads;

public final class d {

    public static final d e = new d(2001, "Internal Error");

    public d(int code, String message) {
    }
}
