/*
 * Stand-in for the consent SDK's statuses (part of an ad service, not rebuilt).
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
