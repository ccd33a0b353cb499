/*
 * Stand-in for the auth library's phone provider (not served here): the listener of a phone
 * verification and the token that asks for the code again.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public final class PhoneAuthProvider {

    public abstract static class a_2 {

        /** The code was sent; the token asks for it again. */
        public void a(String verificationId, ForceResendingToken token) {
        }

        /** The code was read without the user. */
        public abstract void a(PhoneAuthCredential credential);

        /** Automatic reading of the code timed out. */
        public void a(String verificationId) {
        }

        public abstract void a(FirebaseException exception);
    }

    public static final class ForceResendingToken {

        private ForceResendingToken() {
        }

        public static ForceResendingToken a() {
            return new ForceResendingToken();
        }
    }
}
