package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.Executor;

/**
 * Phone number verification operation: the code sent, the verification and its timeout go to the
 * listener on the executor.
 */
@VisibleForTesting
public final class v
    extends ak<Void, com.google.firebase.auth.internal.b_2> {

    private final String u;

    /**
     * The timeout in seconds, passed to the service as it is.
     */
    private final long v;

    public v(String phoneNumber, long timeout, PhoneAuthProvider.a_2 listener, Executor executor) {
        // Kind 8: the replies go to the listener in i, run on the executor j.
        super(8);
        this.u = phoneNumber;
        this.v = timeout;
        this.i.add(listener);
        this.j = executor;
    }

    @Override
    public final void a() throws RemoteException {
        // The replies come back through b, not through a return value.
        e.a(u, v, this.b);
    }

    @Override
    public final void b() {
        // Kind 8 replies never complete the operation; the listener has them.
    }
}
