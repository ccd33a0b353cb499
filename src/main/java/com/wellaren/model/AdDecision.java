package com.wellaren.model;

/**
 * What an ad manager decided: whether to show an ad, whether it is the owner's ("user") or the
 * vendor's, and of which network.
 */
public final class AdDecision {

    public boolean enabled;

    /**
     * This is a boxed Boolean and may be null, and unboxing a null throws.
     */
    public Boolean useUserAd;

    public String adType;
}
