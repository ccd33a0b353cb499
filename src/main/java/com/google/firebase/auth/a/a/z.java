package com.google.firebase.auth.a.a;

import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Turns a failure status from the service into the exception callers get.
 */
final class z {

    static FirebaseException a(Status status) {
        // Example: message "Bad code" with code 17 gives "Bad code [17]". A null message gives
        // "null [17]".
        return new FirebaseException(status.getStatusMessage() + " [" + status.getStatusCode() + "]");
    }

    /**
     * The credential the service refused stays on the exception, so the caller can still use it.
     */
    static FirebaseException a(Status status, PhoneAuthCredential credential) {
        // Reuses the text of the plain exception, so both kinds of exception read alike.
        return new a(a(status).getMessage(), credential);
    }

    static final class a extends FirebaseException {

        final PhoneAuthCredential a;

        a(String message, PhoneAuthCredential credential) {
            super(message);
            this.a = credential;
        }
    }
}
