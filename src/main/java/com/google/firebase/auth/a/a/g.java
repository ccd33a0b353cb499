package com.google.firebase.auth.a.a;

/**
 * Decides whether a call may go to the lite client.
 */
interface g {

    /**
     * True sends the call to the lite client; false keeps it on the full one.
     */
    boolean a(f info);
}
