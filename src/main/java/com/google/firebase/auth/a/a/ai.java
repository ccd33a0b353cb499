package com.google.firebase.auth.a.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.firebase_auth.zzbf;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * The auth service. Each call answers through the given callbacks.
 */
public interface ai extends IInterface {

    /**
     * x.createServiceInterface looks the local interface up by this exact string. A different name
     * makes the lookup return null.
     */
    String DESCRIPTOR = "com.google.firebase.auth.api.internal.IFirebaseAuthService";

    /** Creates an account with an email and a password. */
    void a(String email, String password, ac callbacks) throws RemoteException;

    /** Signs in with an email and a password. */
    void b(String email, String password, ac callbacks) throws RemoteException;

    /** The sign-in methods of the account with this email. */
    void b(String email, ac callbacks) throws RemoteException;

    /** A new access token for a refresh token. */
    void a(String refreshToken, ac callbacks) throws RemoteException;

    /** Adds an email and a password to the user. */
    void a(String email, String password, String user, ac callbacks) throws RemoteException;

    /** Adds a provider's credential to the user. */
    void a(String user, zzbf credential, ac callbacks) throws RemoteException;

    /** Adds a phone number to the user. */
    void a(String user, PhoneAuthCredential credential, ac callbacks) throws RemoteException;

    /** Signs in with an email credential, for the user it names when it names one. */
    void a(EmailAuthCredential credential, ac callbacks) throws RemoteException;

    /** Signs in with a provider's credential. */
    void a(zzbf credential, ac callbacks) throws RemoteException;

    /** Signs in with a phone credential. */
    void a(PhoneAuthCredential credential, ac callbacks) throws RemoteException;

    /**
     * Sends a code to the phone number; the caller waits this many seconds for the code to be read
     * on the device.
     */
    void a(String phoneNumber, long timeout, ac callbacks) throws RemoteException;

    /** Sends an email with an action code to the account with this email. */
    void a(String email, ActionCodeSettings settings, ac callbacks) throws RemoteException;
}
