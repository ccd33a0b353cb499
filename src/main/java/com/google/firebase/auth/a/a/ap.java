/*
 * Passes a stored verification id string to the listener's single-string callback; am queues it
 * from c(String).
 */
package com.google.firebase.auth.a.a;

import com.google.firebase.auth.PhoneAuthProvider;

final class ap implements as {

    private final String a;

    ap(String verificationId) {
        this.a = verificationId;
    }

    @Override
    public final void a(PhoneAuthProvider.a_2 listener) {
        listener.a(a);
    }
}
