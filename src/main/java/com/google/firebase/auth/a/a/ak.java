package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzav;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.internal.zzl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One call to the auth service. a() sends it; the replies land in the fields below through the
 * callbacks b, and b() turns them into the result.
 */
public abstract class ak<ResultT, CallbackT> {

    /** The reply kind the callbacks accept. */
    final int a;

    /**
     * Built in the constructor around this operation. v hands it to the service as the callbacks.
     */
    final am b;

    com.google.firebase.a_2 c;

    zzl d;

    ai e;

    CallbackT f;

    com.google.firebase.auth.internal.b_2 g;

    aj<ResultT> h_2;

    /** Phone verification listeners; the first one gets kind 8 replies. */
    final List<PhoneAuthProvider.a_2> i = new ArrayList<>();

    /** Runs the listener calls. */
    Executor j;

    al k;

    zzao l;

    zzaj m;

    zzx n;

    zzav o;

    String p;

    String q;

    PhoneAuthCredential r;

    /** A reply has come. */
    boolean s;

    /** The reply was a success. */
    boolean t;

    /**
     * The kind is fixed for the life of the operation; v passes 8.
     */
    public ak(int kind) {
        this.a = kind;
        this.b = new am(this, (byte) 0);
    }

    public final ak<ResultT, CallbackT> a(com.google.firebase.a_2 app) {
        this.c = Preconditions.checkNotNull(app, "firebaseApp cannot be null");
        return this;
    }

    public final ak<ResultT, CallbackT> a(CallbackT callback) {
        this.f = Preconditions.checkNotNull(callback, "external callback cannot be null");
        return this;
    }

    /** The signed-in user that the call acts on. */
    public final ak<ResultT, CallbackT> a(zzl user) {
        this.d = Preconditions.checkNotNull(user, "user cannot be null");
        return this;
    }

    /** Told of a failure that comes with a credential, before the call fails. */
    public final ak<ResultT, CallbackT> c(com.google.firebase.auth.internal.b_2 failureCallback) {
        this.g = Preconditions.checkNotNull(failureCallback, "failure callback cannot be null");
        return this;
    }

    /** Sends the call to the service e. */
    public abstract void a() throws RemoteException;

    /** Builds the result from the stored reply. */
    public abstract void b();

    /**
     * Ends the operation with a result. h_2 must be set first, or this throws.
     */
    final void b(ResultT result) {
        h_2.a(result, null);
    }

    /**
     * Ends the operation with the status; h_2 must be set first.
     */
    final void a(Status status) {
        h_2.a(null, status);
    }

    static void access$3000(ak operation) {
        // The flags are set before b() runs, so b() sees the reply as a success.
        operation.s = true;
        operation.t = true;
        operation.b();
    }

    /**
     * Marks a failed reply. b() is not run for it.
     */
    static void access$3100(ak operation, Status status) {
        operation.s = true;
        operation.t = false;
    }
}
