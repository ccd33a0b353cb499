/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): what an ad load caches.
 */
package com.facebook.ads;

public enum CacheFlag {
    NONE
}
