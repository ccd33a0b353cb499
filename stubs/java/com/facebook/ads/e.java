/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt), under the obfuscated name
 * the app calls: an ad listener, told of a failure (a(ad, error)) or of a loaded ad (a()).
 */
package com.facebook.ads;

public interface e {

    void a(b_2 ad, d error);

    void a();
}
