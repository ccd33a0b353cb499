package com.google.firebase.auth.a.a;

import com.google.android.gms.common.api.Status;

/**
 * Told once when an operation ends: with its result, or with the failure status.
 */
interface aj<ResultT> {

    /**
     * ak passes a null status on success and a null result on failure.
     */
    void a(ResultT result, Status status);
}
