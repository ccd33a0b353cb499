/*
 * Sends an email credential through e unchanged, unlike o, which sets its d and e fields first.
 * After the response arrives, b() builds the user with h.a from c and m, passes l and that user to
 * f.a, and completes with a zzf wrapping it.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

/**
 * Email credential operation.
 */
@VisibleForTesting
public final class t
    extends ak<AuthResult, com.google.firebase.auth.internal.b_2> {

    private final EmailAuthCredential u;

    public t(EmailAuthCredential credential) {
        super(2);
        this.u = Preconditions.checkNotNull(credential,
            "credential cannot be null");
    }

    @Override
    public final void a() throws RemoteException {
        e.a(u,
                this.b);
    }

    @Override
    public final void b() {
        zzl user = h.a(c, m);
        f.a(this.l, user);
        b(new zzf(user));
    }
}
