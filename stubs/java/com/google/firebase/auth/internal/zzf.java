/*
 * Stand-in for the auth library's sign-in result (not served here).
 */
package com.google.firebase.auth.internal;

import com.google.firebase.auth.AuthResult;

public final class zzf implements AuthResult {

    private final zzl user;

    public zzf(zzl user) {
        this.user = user;
    }

    @Override
    public zzl getUser() {
        return user;
    }
}
