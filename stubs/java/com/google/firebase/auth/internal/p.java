/*
 * Stand-in for the auth library's sign-in methods result (not served here).
 */
package com.google.firebase.auth.internal;

import java.util.List;

public final class p implements com.google.firebase.auth.d {

    private final List<String> signInMethods;

    public p(List<String> signInMethods) {
        this.signInMethods = signInMethods;
    }

    @Override
    public List<String> getSignInMethods() {
        return signInMethods;
    }
}
