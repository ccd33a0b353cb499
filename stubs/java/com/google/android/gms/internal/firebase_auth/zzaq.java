/*
 * Stand-in for the auth service's provider profile record (Play services internals, not served).
 */
package com.google.android.gms.internal.firebase_auth;

public final class zzaq {

    private final String providerId;

    private final String rawId;

    private final String email;

    public zzaq(String providerId, String rawId, String email) {
        this.providerId = providerId;
        this.rawId = rawId;
        this.email = email;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getRawId() {
        return rawId;
    }

    public String getEmail() {
        return email;
    }
}
