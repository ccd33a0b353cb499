/*
 * Stand-in for Play services' GoogleApi (not served by any registry). It makes its client with
 * the API's builder on first use and runs each call in this process against it; a call that
 * throws fails its task with the exception the mapper makes.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleApi<O extends Api.ApiOptions> {

    private final Context context;

    private final Api<O> api;

    private final O options;

    private final StatusExceptionMapper mapper;

    private Api.Client client;

    public GoogleApi(Context context, Api<O> api, O options, StatusExceptionMapper mapper) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.mapper = mapper;
    }

    @SuppressWarnings("unchecked")
    public <TResult, A extends Api.AnyClient> Task<TResult> doWrite(TaskApiCall<A, TResult> call) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        try {
            if (client == null) {
                client = api.getClientBuilder().buildClient(context, options);
            }
            // Runs at once on the caller's thread, where the real GoogleApi answers later.
            call.execute((A) client, source);
        } catch (RemoteException ex) {
            source.setException(mapper.getException(new Status(8, String.valueOf(ex.getMessage()))));
        }
        return source.getTask();
    }
}
