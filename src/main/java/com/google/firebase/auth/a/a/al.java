package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Takes a failure that comes with the credential the service refused.
 */
interface al {

    /**
     * The status comes first and the credential second, the same order as ac's matching reply.
     */
    void a(Status status, PhoneAuthCredential credential) throws RemoteException;
}
