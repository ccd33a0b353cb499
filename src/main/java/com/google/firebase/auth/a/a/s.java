/*
 * Carries the email and password for h's signInWithEmailAndPassword call, and both are checked as
 * non-empty at construction. a() sends them through e.b with callback b. b() turns c and m into a
 * user via h.a, hands l and the user to f.a, and completes with a zzf. It differs from i only in
 * calling e.b instead of e.a.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

/**
 * Operation for email/password.
 */
@VisibleForTesting
final class s
    extends ak<AuthResult, com.google.firebase.auth.internal.b_2> {

    private String u;

    private String v;

    public s(String email, String password) {
        super(2);
        this.u =
                Preconditions.checkNotEmpty(email,
                        "email cannot be null or empty");
        this.v =
                Preconditions.checkNotEmpty(password,
                        "password cannot be null or empty");
    }

    @Override
    public final void a() throws RemoteException {
        e.b(u, v,
                this.b);
    }

    @Override
    public final void b() {
        zzl user = h.a(c, m);
        f.a(this.l, user);
        b(new zzf(user));
    }
}
