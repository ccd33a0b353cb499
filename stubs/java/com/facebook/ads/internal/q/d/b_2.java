/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: the kinds of logged error.
 */
package com.facebook.ads.internal.q.d;

public final class b_2 {

    public static final int f = 5;

    public static final int g = 6;
}
