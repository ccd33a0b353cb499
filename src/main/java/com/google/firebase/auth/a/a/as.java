/*
 * Represents one deferred listener call; an, ao, ap and aq each implement it, and ar runs it.
 */
package com.google.firebase.auth.a.a;

import com.google.firebase.auth.PhoneAuthProvider;

interface as {
  void a(PhoneAuthProvider.a_2 listener);
}
