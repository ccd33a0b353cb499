/*
 * Stand-in for AdMob's own mediation adapter (an ad service, not rebuilt): the key of the extras
 * that AdMob itself reads from a request.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
