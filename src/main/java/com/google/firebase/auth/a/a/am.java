/*
 * Routes each service callback to the operation it was built for, storing the response in a
 * matching field of that operation and then calling ak.access$3000 on it. Each callback first
 * asserts that the operation's a field holds the one value that callback expects, so a response
 * for the wrong kind of operation fails with IllegalStateException instead of being stored.
 * Callbacks that need a equal to 8 skip access$3000. Instead they wrap their payload in an an, ao,
 * ap or aq and queue it on the operation's executor j, where ar hands it to a listener.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzav;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Receives service responses and stores them on the owning operation.
 */
final class am extends ac {

    /**
     * The operation every callback writes into; ar also reads its listener list i through this
     * field.
     */
    final ak a;

    private am(ak operation) {
        super();
        a = operation;
    }

    /**
     * The byte parameter is ignored and only gives this constructor a different signature from the
     * private one.
     */
    am(ak operation, byte unused) {
        this(operation);
    }

    @Override
    public final void a(zzao response) throws RemoteException {
        Preconditions.checkState(a.a == 1,
                "Unexpected response type: " + a.a);
        a.l = response;
        ak.access$3000(a);
    }

    @Override
    public final void a(zzao response, zzaj logStatus) throws RemoteException {
        Preconditions.checkState(a.a == 2,
                "Unexpected response type: " + a.a);
        a.l = response;
        // Both values are stored, into l and m, before the operation is notified, so anything run
        // by access$3000 can read either.
        a.m = logStatus;
        ak.access$3000(a);
    }

    @Override
    public final void a(zzx response) throws RemoteException {
        Preconditions.checkState(a.a == 3,
                "Unexpected response type " + a.a);
        a.n = response;
        ak.access$3000(a);
    }

    @Override
    public final void a(zzav response) throws RemoteException {
        Preconditions.checkState(a.a == 4,
                "Unexpected response type " + a.a);
        a.o = response;
        ak.access$3000(a);
    }

    @Override
    public final void a(String response) throws RemoteException {
        Preconditions.checkState(a.a == 7,
                "Unexpected response type " + a.a);
        a.p = response;
        ak.access$3000(a);
    }

    @Override
    public final void b() throws RemoteException {
        Preconditions.checkState(a.a == 6,
                "Unexpected response type " + a.a);
        ak.access$3000(a);
    }

    @Override
    public final void a(Status status) throws RemoteException {
        // For a equal to 8 the failure goes to the listener as an aq, with s set true and t false;
        // for any other value the status goes to access$3100 and then to the operation's own
        // a(status).
        if (a.a == 8) {
            a.s = true;
            a.t = false;
            a(new aq(status));
            return;
        }
        ak.access$3100(a, status);
        a.a(status);
    }

    @Override
    public final void a(PhoneAuthCredential credential)
        throws RemoteException {
        Preconditions.checkState(a.a == 8,
                "Unexpected response type " + a.a);
        a.s = true;
        a.t = true;
        a(new ao(credential));
    }

    @Override
    public final void a() throws RemoteException {
        Preconditions.checkState(a.a == 5,
                "Unexpected response type " + a.a);
        ak.access$3000(a);
    }

    @Override
    public final void c(String response) throws RemoteException {
        Preconditions.checkState(a.a == 8,
                "Unexpected response type " + a.a);
        a.q = response;
        a.s = true;
        a.t = true;
        a(new ap(response));
    }

    @Override
    public final void b(String response) throws RemoteException {
        Preconditions.checkState(a.a == 8,
                "Unexpected response type " + a.a);
        // Unlike c(String), this stores q but leaves s and t unchanged.
        a.q = response;
        a(new an(response));
    }

    @Override
    public final void c() throws RemoteException {
        Preconditions.checkState(a.a == 9,
                "Unexpected response type " + a.a);
        ak.access$3000(a);
    }

    @Override
    public final void a(Status status,
            PhoneAuthCredential credential) throws RemoteException {
        // When the operation has set a k handler, the status and credential go to it with s set
        // true; otherwise this falls back to the single-argument a(Status) path.
        if (a.k != null) {
            a.s = true;
            a.k.a(status, credential);
            return;
        }
        a(status);
    }

    private final void a(as task) {
        // Wraps the call in an ar and runs it on executor j, so the listener is invoked there
        // rather than inside this callback.
        a.j.execute(new ar(this, task));
    }
}
