/*
 * Sends a phone credential through e without the d.l() value that n includes and without n's
 * credential-carrying failure handler. The constructor rejects null. b() builds the user from c
 * and m, passes it with l to f.a, and completes with a zzf.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

/**
 * Operation for phone credential.
 */
@VisibleForTesting
public final class u
    extends ak<AuthResult, com.google.firebase.auth.internal.b_2> {

    private PhoneAuthCredential u;

    public u(PhoneAuthCredential credential) {
        super(2);
        this.u = Preconditions.checkNotNull(credential);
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
