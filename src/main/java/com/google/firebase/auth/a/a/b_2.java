package com.google.firebase.auth.a.a;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

/**
 * Holds the full client, the optional lite client and the checker that decides between them.
 */
final class b_2 {

    private final GoogleApi<ah> a;

    private final GoogleApi<ah> b;

    private final g c;

    /**
     * liteClient may be null; then every call goes to fullClient.
     */
    b_2(GoogleApi<ah> fullClient, GoogleApi<ah> liteClient, g checker) {
        this.a = fullClient;
        this.b = liteClient;
        this.c = checker;
    }

    /**
     * The lite client takes the call only when there is one and the checker accepts the call;
     * every other call goes to the full client.
     */
    final Task<Object> a(f call) {
        // The checker is asked only when a lite client exists.
        if (b != null && c.a(call)) {
            return b.doWrite(call);
        }
        return a.doWrite(call);
    }
}
