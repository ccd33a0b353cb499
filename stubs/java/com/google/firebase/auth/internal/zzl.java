/*
 * Stand-in for the auth library's user (not served here): its provider entries, the first being
 * the auth service's own, with the metadata c, the new-user flag d and the phone number e.
 */
package com.google.firebase.auth.internal;

import java.util.List;

public final class zzl {

    private final List<zzh> providerData;

    public zzn c;

    public boolean d;

    public String e;

    public zzl(com.google.firebase.a_2 app, List<zzh> providerData) {
        this.providerData = providerData;
    }

    public List<zzh> getProviderData() {
        return providerData;
    }

    public String getEmail() {
        return providerData.get(0).getEmail();
    }

    /** The user's id, which the service's calls name the user by. */
    public String l() {
        return providerData.get(0).getUid();
    }
}
