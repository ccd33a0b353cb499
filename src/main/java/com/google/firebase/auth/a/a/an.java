/*
 * Gives the listener the stored string together with the token from
 * PhoneAuthProvider.ForceResendingToken.a(); am queues it from b(String).
 */
package com.google.firebase.auth.a.a;

import com.google.firebase.auth.PhoneAuthProvider;

final class an implements as {

    private final String a;

    an(String token) {
        this.a = token;
    }

    @Override
    public final void a(PhoneAuthProvider.a_2 listener) {
        listener.a(a, PhoneAuthProvider.ForceResendingToken.a());
    }
}
