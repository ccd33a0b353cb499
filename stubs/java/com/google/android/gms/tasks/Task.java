/*
 * Stand-in for Play services' Task (not served by any registry): the outcome of a call, set once
 * by its TaskCompletionSource.
 */
package com.google.android.gms.tasks;

public final class Task<TResult> {

    boolean complete;

    TResult result;

    Exception exception;

    Task() {
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("The call has not answered yet");
        }
        if (exception != null) {
            // Real tasks throw RuntimeExecutionException here.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
