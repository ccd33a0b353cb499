/*
 * Stand-in for the auth service's token reply (Play services internals, not served).
 */
package com.google.android.gms.internal.firebase_auth;

public final class zzao {

    private String refreshToken;

    private final String accessToken;

    public zzao(String refreshToken, String accessToken) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
    }

    /** The refresh token. */
    public String zzap() {
        return refreshToken;
    }

    public void zzr(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /** The access token. */
    public String zzaw() {
        return accessToken;
    }
}
