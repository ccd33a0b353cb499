/*
 * Hands a stored phone credential to the listener's credential callback; am queues it when a
 * PhoneAuthCredential arrives.
 */
package com.google.firebase.auth.a.a;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

final class ao implements as {

    private final PhoneAuthCredential a;

    ao(PhoneAuthCredential credential) {
        this.a = credential;
    }

    @Override
    public final void a(PhoneAuthProvider.a_2 listener) {
        listener.a(a);
    }
}
