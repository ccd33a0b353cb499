/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: an ad.
 */
package com.facebook.ads;

public interface b_2 {
}
