package com.google.firebase.auth.a.a;

/**
 * Options of the auth API client.
 */
public final class ah extends c {

    @Override
    public final c a() {
        // The copy carries over field a only.
        ah copy = new ah();
        copy.a = a;
        return copy;
    }
}
