/*
 * Stand-in for the auth library's credential converter (not served here).
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth.zzbf;
import com.google.firebase.auth.AuthCredential;

public final class h {

    public static zzbf a(AuthCredential credential) {
        return new zzbf(credential.getProvider());
    }
}
