/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt): an ad listener, told of a
 * failure (onError) or of a loaded ad (a()).
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void a();
}
