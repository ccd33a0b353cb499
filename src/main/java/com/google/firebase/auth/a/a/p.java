/*
 * Adapts an operation to the Google API call machinery. The constructor links the operation back
 * to this p through h_2. doExecute stores the task source, puts the client from x.a() on the
 * operation, and starts it with a(). a(result, status) later settles the task, so calling it
 * before doExecute fails the null check on c.
 */
package com.google.firebase.auth.a.a;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;

public final class p<ResultT, CallbackT> extends f
        implements aj<ResultT> {

    private final String a;

    private TaskCompletionSource<ResultT> c;

    private ak<ResultT, CallbackT> b;

    public p(ak<ResultT, CallbackT> operation,
            String operationName) {
        this.b = operation;
        this.b.h_2 = this;
        this.a = operationName;
    }

    @Override
    public final void a(ResultT result, Status status) {
        try {
            Preconditions.checkNotNull(this.c,
                    "doExecute must be called before onComplete");
            // A non-null status makes the task fail whatever result holds; only a null status sets
            // the result.
            if (status != null) {
                if (b.r != null) {
                    // Attach the pending credential to the error, then clear it.
                    this.c.setException(z.a(status,
                            (PhoneAuthCredential) b.r.clone()));
                    b.r = null;
                }
                else {
                    this.c.setException(z.a(status));
                }
            }
            else {
              this.c.setResult(result);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected final void doExecute(Api.AnyClient client,
            TaskCompletionSource taskSource)
        throws RemoteException {
        x internalClient = (x) client;
        this.c = taskSource;
        // The client must be in e before a() runs, because the operations' a() methods send their
        // requests through e.
        b.e = internalClient.a();
        b.a();
    }

    @Override
    final String a() {
        return a;
    }

    // Rethrows the throwable unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
