/*
 * Sends a phone credential and, through the al interface, also receives a failure that carries a
 * credential. The constructor sets k to this, so am's two-argument a(Status, credential) routes
 * here instead of to its fallback. The handler records the credential in r, and p clones it into
 * the exception it builds from the status.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

/**
 * Phone credential operation that also receives the credential of a failed verification.
 */
@VisibleForTesting
public final class n
    extends ak<AuthResult, com.google.firebase.auth.internal.b_2>
    implements al {

    private final PhoneAuthCredential u;

    public n(PhoneAuthCredential credential) {
        super(2);
        this.u = Preconditions.checkNotNull(credential,
            "credential cannot be null");
        this.k = this;
    }

    @Override
    public final void a() throws RemoteException {
        e.a(d.l(), u,
            this.b);
    }

    @Override
    public final void a(Status status,
            PhoneAuthCredential credential) throws RemoteException {
        // Accepts only a equal to 2 and clears t. It forwards the status to g when g is set, then
        // calls a(status).
        Preconditions.checkState(this.a == 2,
                "Unexpected response type " + this.a);
        this.t = false;
        this.r = credential;
        if (g != null) {
          g.a(status);
        }
        a(status);
    }

    @Override
    public final void b() {
        zzl user = h.a(c, m);
        f.a(this.l, user);
        b(new zzf(user));
    }
}
