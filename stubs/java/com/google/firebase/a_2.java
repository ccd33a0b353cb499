/*
 * Stand-in for the Firebase app handle (the library outside the auth internals, not served here):
 * the app that users and operations belong to.
 */
package com.google.firebase;

public class a_2 {
}
