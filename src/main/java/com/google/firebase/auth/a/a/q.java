/*
 * Sends an email request with action code settings. Only the email is checked as non-empty, so a
 * null settings object reaches e.a unchanged. b() finishes with null because the result type is
 * Void.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.ActionCodeSettings;

/**
 * Email operation with action code settings.
 */
@VisibleForTesting
public final class q
    extends ak<Void, com.google.firebase.auth.internal.b_2> {

    private final String u;

    private final ActionCodeSettings v;

    public q(String email,
            ActionCodeSettings actionCodeSettings) {
        super(4);
        this.u = Preconditions.checkNotEmpty(email,
                "email cannot be null or empty");
        this.v = actionCodeSettings;
    }

    @Override
    public final void a() throws RemoteException {
        e.a(u, v,
                this.b);
    }

    @Override
    public final void b() {
        b(null);
    }
}
