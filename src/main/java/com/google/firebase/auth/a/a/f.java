package com.google.firebase.auth.a.a;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;

/**
 * A call that a client runs; a() names the operation, which is what a checker looks up.
 */
abstract class f extends TaskApiCall<Api.AnyClient, Object> {

    /**
     * The name that g checks to choose the lite client.
     */
    abstract String a();
}
