/*
 * Stand-in for the auth library's token result factory (not served here).
 */
package com.google.firebase.auth.internal;

import com.google.firebase.auth.c;

public final class v {

    public static c a(String token) {
        return new c(token);
    }
}
