/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: what an ad load caches.
 */
package com.facebook.ads;

public enum i {
    NONE
}
