/*
 * Gives the listener the value z.a builds from a stored Status; am queues it when an operation
 * with a equal to 8 fails.
 */
package com.google.firebase.auth.a.a;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthProvider;

final class aq implements as {

    private final Status a;

    aq(Status status) {
        this.a = status;
    }

    @Override
    public final void a(PhoneAuthProvider.a_2 listener) {
        listener.a(z.a(a));
    }
}
