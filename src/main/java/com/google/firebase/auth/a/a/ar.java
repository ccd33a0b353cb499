/*
 * Runs on the operation's executor and applies one queued call to the first listener in the
 * operation's list i. It holds that list's monitor for both the lookup and the call. When the list
 * is empty, the call is dropped without effect.
 */
package com.google.firebase.auth.a.a;

import com.google.firebase.auth.PhoneAuthProvider;

/**
 * Delivers a callback to the first registered listener.
 */
final class ar implements Runnable {

    private final am b;

    private final as a;

    ar(am handler, as call) {
        this.b = handler;
        this.a = call;
    }

    @Override
    public final void run() {
        synchronized (b.a.i) {
            if (!b.a.i.isEmpty()) {
                PhoneAuthProvider.a_2 listener = (PhoneAuthProvider.a_2) b.a.i.get(0);
                a.a(listener);
            }
        }
    }
}
