/*
 * Stand-in for Play services' VisibleForTesting marker (not served by any registry).
 */
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
