package com.google.firebase.auth.a.a;

import com.google.android.gms.common.api.Api;

/**
 * Base class for auth API options that can be copied.
 */
public abstract class c implements Api.ApiOptions, Cloneable {
    /**
     * Read by h, which sets it on each copy before building a client.
     */
    boolean a;

    public abstract c a();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copying goes through a(), so subclasses decide what a copy holds.
        return a();
    }
}
