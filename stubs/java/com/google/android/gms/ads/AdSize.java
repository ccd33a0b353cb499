/*
 * Stand-in for AdMob's banner sizes (an ad service, not rebuilt); a smart banner spans the width.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
