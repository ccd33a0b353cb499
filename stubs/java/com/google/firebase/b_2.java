/*
 * Stand-in for Firebase's status mapper (not served here): a failure status becomes a
 * FirebaseException with the status message.
 */
package com.google.firebase;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

public final class b_2 implements StatusExceptionMapper {

    @Override
    public Exception getException(Status status) {
        return new FirebaseException(status.getStatusMessage());
    }
}
