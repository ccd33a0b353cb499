/*
 * Stand-in for the auth service's account reply (Play services internals, not served): the
 * account a sign-in reached and its linked provider profiles.
 */
package com.google.android.gms.internal.firebase_auth;

import java.util.List;

public final class zzaj {

    private final String localId;

    private final String email;

    private final long creationTimestamp;

    private final long lastSignInTimestamp;

    private final boolean newUser;

    private final List<zzaq> profiles;

    private final String phoneNumber;

    public zzaj(String localId, String email, long creationTimestamp, long lastSignInTimestamp,
            boolean newUser, List<zzaq> profiles, String phoneNumber) {
        this.localId = localId;
        this.email = email;
        this.creationTimestamp = creationTimestamp;
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.newUser = newUser;
        this.profiles = profiles;
        this.phoneNumber = phoneNumber;
    }

    public String getLocalId() {
        return localId;
    }

    public String getEmail() {
        return email;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public long getLastSignInTimestamp() {
        return lastSignInTimestamp;
    }

    public boolean isNewUser() {
        return newUser;
    }

    /** The linked provider profiles. */
    public List<zzaq> zzat() {
        return profiles;
    }

    /** The account's phone number, or null. */
    public String zzav() {
        return phoneNumber;
    }
}
