/*
 * Stand-in for Play services' client base (not served by any registry). On a device it binds to
 * the service that Play services runs for the client's action. Here Play services is not
 * installed: the services it would run live in this process, and the auth action is answered by
 * the sign-in stand-in, one instance for the whole process as one service would be.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.firebase_auth.SignInService;

import java.util.HashMap;
import java.util.Map;

public abstract class GmsClient<T extends IInterface> implements Api.Client {

    private static final Map<String, IBinder> RUNNING = new HashMap<>();

    protected abstract String getStartServiceAction();

    protected abstract T createServiceInterface(IBinder binder);

    public T getService() {
        String action = getStartServiceAction();
        synchronized (RUNNING) {
            IBinder binder = RUNNING.get(action);
            if (binder == null) {
                if (!SignInService.ACTION.equals(action)) {
                    // Serves only the auth action; the real client binds any Play services
                    // service.
                    throw new IllegalStateException("No service for " + action);
                }
                binder = new SignInService();
                RUNNING.put(action, binder);
            }
            return createServiceInterface(binder);
        }
    }
}
