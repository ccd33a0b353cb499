package com.google.firebase.auth.a.a;

import com.google.android.gms.tasks.Task;

/**
 * Base of the API client: runs operations through the clients that a() puts together.
 */
abstract class a_2 {

    private b_2 c;

    abstract b_2 a();

    /**
     * Runs the wrapped operation and returns its task. The clients are put together on the first
     * call and kept for the ones after it.
     */
    @SuppressWarnings("unchecked")
    public final <ResultT, CallbackT> Task<ResultT> b(p<ResultT, CallbackT> call) {
        // Not guarded by a lock: calls from two threads before the first one returns can each
        // build their own clients, and the last one assigned is kept.
        if (c == null) {
            c = a();
        }
        // The clients return Task<Object>, so this cast is not checked at run time.
        return (Task<ResultT>) c.a(call);
    }
}
