/*
 * Looks up the sign-in methods registered for one non-empty email, which is sent through e.b. b()
 * wraps the methods from response n in an internal p and completes with it. Field n is the one am
 * fills when the operation's a is 3.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Operation to fetch sign in methods.
 */
@VisibleForTesting
public final class j
    extends ak<com.google.firebase.auth.d,
            com.google.firebase.auth.internal.b_2> {

    private final String u;

    public j(String email) {
        super(3);
        this.u =
                Preconditions.checkNotEmpty(email,
                        "email cannot be null or empty");
    }

    @Override
    public final void a() throws RemoteException {
        e.b(u,
                this.b);
    }

    @Override
    public final void b() {
        com.google.firebase.auth.internal.p result =
                new com.google.firebase.auth.internal.p(this.n.getSignInMethods());
        b(result);
    }
}
