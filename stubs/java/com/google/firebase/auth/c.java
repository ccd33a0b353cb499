/*
 * Stand-in for the auth library's token result (not served here).
 */
package com.google.firebase.auth;

public final class c {

    private final String token;

    public c(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
