/*
 * Binds to the Play services auth service through GmsClient: the start action names the service,
 * createServiceInterface turns the returned binder into ai, and a() hands out the connected
 * service.
 */
package com.google.firebase.auth.a.a;

import android.os.IBinder;

import com.google.android.gms.common.internal.GmsClient;

/**
 * Connection to the auth service that Play services runs.
 */
final class x extends GmsClient<ai> {

    @Override
    protected final String getStartServiceAction() {
        return "com.google.firebase.auth.api.gms.service.START";
    }

    @Override
    protected final ai createServiceInterface(IBinder binder) {
        return (ai) binder.queryLocalInterface(ai.DESCRIPTOR);
    }

    final ai a() {
        return getService();
    }
}
