/*
 * Stand-in for the auth library's email credential (not served here): an email and a password,
 * and, when e is set, the user d they are checked against.
 */
package com.google.firebase.auth;

public final class EmailAuthCredential extends AuthCredential {

    public final String a;

    public final String b;

    public String d;

    public boolean e;

    public EmailAuthCredential(String email, String password) {
        this.a = email;
        this.b = password;
    }

    @Override
    public String getProvider() {
        return "password";
    }
}
