/*
 * Stand-in for the auth library's phone credential (not served here): a phone number and the code
 * sent to it.
 */
package com.google.firebase.auth;

public final class PhoneAuthCredential extends AuthCredential implements Cloneable {

    public final String a;

    public final String b;

    public PhoneAuthCredential(String phoneNumber, String smsCode) {
        this.a = phoneNumber;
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
