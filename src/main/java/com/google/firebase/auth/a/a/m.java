/*
 * Signs in with any AuthCredential by converting it once, in the constructor, into the zzbf
 * request that a() sends alongside d.l(). On success, b() builds the user from c and m, passes it
 * with l to f.a, and completes with a zzf around that user.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.firebase_auth.zzbf;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzf;
import com.google.firebase.auth.internal.zzl;

/**
 * Credential sign in operation.
 */
@VisibleForTesting
public final class m
    extends ak<AuthResult, com.google.firebase.auth.internal.b_2> {

    private final zzbf u;

    public m(AuthCredential credential) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        this.u = com.google.firebase.auth.internal.h.a(credential);
    }

    @Override
    public final void a() throws RemoteException {
        e.a(d.l(), u,
                this.b);
    }

    @Override
    public final void b() {
        zzl user = h.a(c, m);
        f.a(this.l, user);
        b(new zzf(user));
    }
}
