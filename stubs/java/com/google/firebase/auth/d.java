/*
 * Stand-in for the auth library's sign-in methods result (not served here).
 */
package com.google.firebase.auth;

import java.util.List;

public interface d {

    List<String> getSignInMethods();
}
