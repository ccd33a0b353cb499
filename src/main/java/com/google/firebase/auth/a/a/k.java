/*
 * Exchanges a refresh token for a new token response: a() sends the token through e, and b()
 * completes with the result that internal v.a builds from l.zzaw().
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Refresh token operation.
 */
@VisibleForTesting
public final class k
    extends ak<com.google.firebase.auth.c,
            com.google.firebase.auth.internal.b_2> {

    private final String u;

    public k(String refreshToken) {
        super(1);
        this.u =
                Preconditions.checkNotEmpty(refreshToken,
                        "refresh token cannot be null");
    }

    @Override
    public final void a() throws RemoteException {
        e.a(u, this.b);
    }

    @Override
    public final void b() {
        // If the response's zzap() value is empty, the constructor's token is written into it with
        // zzr before l goes to f.a with d and before zzaw() is read.
        if (TextUtils.isEmpty(l.zzap())) {
            l.zzr(this.u);
        }

        f.a(l, d);
        com.google.firebase.auth.c response =
                com.google.firebase.auth.internal.v.a(
                        l.zzaw());
        b(response);
    }
}
