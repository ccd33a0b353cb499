/*
 * Stand-in for the auth library's phone credential (not served here): the id of a phone number's
 * verification and the code sent for it.
 */
package com.google.firebase.auth;

public final class PhoneAuthCredential extends AuthCredential implements Cloneable {

    public final String a;

    public final String b;

    public PhoneAuthCredential(String verificationId, String smsCode) {
        this.a = verificationId;
        this.b = smsCode;
    }

    @Override
    public String getProvider() {
        return "phone";
    }

    @Override
    public PhoneAuthCredential clone() {
        return new PhoneAuthCredential(a, b);
    }
}
