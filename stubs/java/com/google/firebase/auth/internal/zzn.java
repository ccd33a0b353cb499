/*
 * Stand-in for the auth library's user metadata (not served here).
 */
package com.google.firebase.auth.internal;

public final class zzn {

    private final long lastSignInTimestamp;

    private final long creationTimestamp;

    public zzn(long lastSignInTimestamp, long creationTimestamp) {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    public long getLastSignInTimestamp() {
        return lastSignInTimestamp;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }
}
