/*
 * Stand-in for the auth service's form of a provider credential (Play services internals, not
 * served).
 */
package com.google.android.gms.internal.firebase_auth;

public final class zzbf {

    private final String providerId;

    public zzbf(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }
}
