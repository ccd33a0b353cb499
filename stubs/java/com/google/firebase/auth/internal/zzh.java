/*
 * Stand-in for the auth library's user info entry (not served here): one provider's view of the
 * user.
 */
package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzaq;

public final class zzh {

    private final String uid;

    private final String providerId;

    private final String email;

    public zzh(zzaj response, String providerId) {
        this.uid = response.getLocalId();
        this.providerId = providerId;
        this.email = response.getEmail();
    }

    public zzh(zzaq profile) {
        this.uid = profile.getRawId();
        this.providerId = profile.getProviderId();
        this.email = profile.getEmail();
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getEmail() {
        return email;
    }
}
