/*
 * Stand-in for the auth service's reply to an action-code email (Play services internals, not
 * served); the caller reads nothing from it.
 */
package com.google.android.gms.internal.firebase_auth;

public final class zzav {
}
