/*
 * Submits an email credential for the current user. a() first writes d.l() into the credential's d
 * and sets its e flag, then sends it through this.e. Because checkNotNull returns the same
 * reference, these writes land on the caller's own credential object. b() completes with a zzf
 * around the user built from c and m.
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
 * Email credential operation for the current user.
 */
@VisibleForTesting
public final class o
    extends ak<AuthResult, com.google.firebase.auth.internal.b_2> {

    private final EmailAuthCredential u;

    public o(EmailAuthCredential credential) {
        super(2);
        this.u = Preconditions.checkNotNull(credential,
            "credential cannot be null");
    }

    @Override
    public final void a() throws RemoteException {
        u.d = d.l();
        u.e = true;
        this.e.a(u,
                this.b);
    }

    @Override
    public final void b() {
        zzl user = h.a(c, m);
        f.a(this.l, user);
        b(new zzf(user));
    }
}
