/*
 * Stand-in for the auth library's internal callback (not served here): told of the tokens and the
 * user of a sign-in, and of a failure.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzao;

public interface b_2 {

    void a(zzao token, zzl user);

    void a(Status status);
}
