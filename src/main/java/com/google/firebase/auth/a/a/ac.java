/*
 * Declares the reply callbacks that every ai service method takes as its last argument. A subclass
 * gets one call for each reply, overloaded by the reply's type. Every method declares
 * RemoteException, so an implementation may let such a failure escape while handling a reply.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzav;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * The replies the auth service sends back for one call.
 */
public abstract class ac {

    public abstract void a(zzao response) throws RemoteException;

    public abstract void a(zzao response, zzaj logStatus) throws RemoteException;

    public abstract void a(zzx response) throws RemoteException;

    public abstract void a(zzav response) throws RemoteException;

    public abstract void a(String response) throws RemoteException;

    public abstract void b() throws RemoteException;

    /**
     * A failure with no credential; z.a(Status) turns such a status into a FirebaseException whose
     * message ends with the status code in brackets.
     */
    public abstract void a(Status status) throws RemoteException;

    public abstract void a(PhoneAuthCredential credential) throws RemoteException;

    public abstract void a() throws RemoteException;

    public abstract void c(String response) throws RemoteException;

    public abstract void b(String response) throws RemoteException;

    public abstract void c() throws RemoteException;

    /**
     * Has the same arguments as al.a; z.a(Status, PhoneAuthCredential) keeps the refused
     * credential on the exception it builds.
     */
    public abstract void a(Status status, PhoneAuthCredential credential) throws RemoteException;
}
