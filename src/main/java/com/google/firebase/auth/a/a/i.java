/*
 * Signs in with an email and password, both of which must be non-empty at construction. a() sends
 * them through e.a with callback b. Once the response is in, b() builds the user from c and m via
 * h.a and passes l and that user to f.a. It then completes with a zzf wrapping the user.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

/**
 * Email and password operation.
 */
@VisibleForTesting
public final class i
    extends ak<AuthResult, com.google.firebase.auth.internal.b_2> {

    private String u;

    private String v;

    public i(String email, String password) {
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
        e.a(u, v,
                this.b);
    }

    @Override
    public final void b() {
        zzl user = h.a(c, m);
        f.a(this.l, user);
        b(new zzf(user));
    }
}
