/*
 * Stand-in for the auth service's sign-in methods reply (Play services internals, not served).
 */
package com.google.android.gms.internal.firebase_auth;

import java.util.List;

public final class zzx {

    private final List<String> signInMethods;

    public zzx(List<String> signInMethods) {
        this.signInMethods = signInMethods;
    }

    public List<String> getSignInMethods() {
        return signInMethods;
    }
}
