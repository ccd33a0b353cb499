/*
 * Stand-in for the consent SDK (part of an ad service, not rebuilt): the status is what it stored
 * in the app's preferences, UNKNOWN when nothing is stored.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentInformation {

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString("consent_status", status.name()).apply();
    }
}
