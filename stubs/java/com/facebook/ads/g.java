/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: a banner size; c is 50 dp high.
 */
package com.facebook.ads;

public final class g {

    public static final g c = new g(50);

    public final int height;

    private g(int height) {
        this.height = height;
    }
}
