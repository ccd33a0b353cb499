/*
 * Stand-in for Play services' TaskCompletionSource (not served by any registry).
 */
package com.google.android.gms.tasks;

public final class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        complete();
        task.result = result;
    }

    public void setException(Exception exception) {
        complete();
        task.exception = exception;
    }

    /**
     * Unlike Play services, completing here notifies no listeners.
     */
    private void complete() {
        if (task.complete) {
            throw new IllegalStateException("The call has answered once already");
        }
        task.complete = true;
    }
}
