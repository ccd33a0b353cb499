/*
 * Stand-in for the auth library's sign-in result (not served here).
 */
package com.google.firebase.auth;

import com.google.firebase.auth.internal.zzl;

public interface AuthResult {

    zzl getUser();
}
