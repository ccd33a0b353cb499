/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: the kinds of ad.
 */
package com.facebook.ads.internal.protocol;

public enum c {
    BANNER, INTERSTITIAL
}
