/*
 * Stand-in for the auth library's credential base (not served here): proof of a user from one
 * provider.
 */
package com.google.firebase.auth;

public abstract class AuthCredential {

    public abstract String getProvider();
}
