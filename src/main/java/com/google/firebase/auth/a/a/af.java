package com.google.firebase.auth.a.a;

import android.content.Context;

import com.google.android.gms.common.api.Api;

/**
 * The auth API and the builder that makes its client.
 */
final class af extends Api.AbstractClientBuilder<x, ah> {

    /**
     * The client key ties this API to the x clients that buildClient makes. The options are not
     * used there.
     */
    static final Api<ah> a = new Api<>("InternalFirebaseAuth.FIREBASE_AUTH_API", new af(),
            new Api.ClientKey<x>());

    @Override
    public final x buildClient(Context context, ah options) {
        return new x();
    }
}
