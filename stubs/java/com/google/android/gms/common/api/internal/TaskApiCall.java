/*
 * Stand-in for Play services' TaskApiCall (not served by any registry): a call that a client runs
 * and that completes a task.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall<A extends Api.AnyClient, ResultT> {

    protected abstract void doExecute(A client, TaskCompletionSource<ResultT> source)
            throws RemoteException;

    /** How GoogleApi runs the call. */
    public final void execute(A client, TaskCompletionSource<ResultT> source) throws RemoteException {
        doExecute(client, source);
    }
}
