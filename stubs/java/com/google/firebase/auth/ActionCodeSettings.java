/*
 * Stand-in for the auth library's action code settings (not served here); the sign-in stand-in
 * reads nothing from them.
 */
package com.google.firebase.auth;

public final class ActionCodeSettings {
}
