/*
 * Builds Firebase auth API clients and turns service responses into user objects. a() reads the
 * remote and local module versions and makes a client with the option flag off. Only when a local
 * module version exists does it make a second client with the flag on. Both clients and a d
 * version check go into a b_2. The static a(app, response) builds a user from a response, and the
 * sign-in method wraps an s operation in a p before passing it to the inherited b.
 */
package com.google.firebase.auth.a.a;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.firebase_auth.zzaj;
import com.google.android.gms.internal.firebase_auth.zzaq;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzl;
import com.google.firebase.auth.internal.zzn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Firebase auth API client.
 */
public final class h extends a_2 {

    private final Context a;

    private final ah b;

    public h(Context context, ah settings) {
        this.a = context;
        this.b = settings;
    }

    private final GoogleApi<ah> a(boolean isEnabled) {
        // Sets the flag on a clone rather than on b itself. Any failure, including
        // CloneNotSupportedException, propagates unchanged through rethrow.
        try {
            ah opts = (ah) b.clone();
            opts.a = isEnabled;
            return new e<>(a, af.a, opts, new com.google.firebase.b_2());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @VisibleForTesting
    static zzl a(com.google.firebase.a_2 app, zzaj response) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(response);

        // The first entry always wraps the whole response under the name "firebase". Each provider
        // profile follows in list order, and a null or empty profile list leaves just that one
        // entry.
        List<zzh> infos = new ArrayList();
        infos.add(new zzh(response, "firebase"));
        List<zzaq> profiles = response.zzat();
        if ((profiles != null) &&
                (!profiles.isEmpty())) {
            for (int i = 0; i < profiles.size(); ++i) {
                infos.add(new zzh(profiles.get(i)));
            }
        }

        zzl user = new zzl(app, infos);
        // Besides the info list, the sign-in and creation timestamps, the new-user flag and zzav()
        // are copied onto the user's c, d and e fields.
        zzn meta = new zzn(response.getLastSignInTimestamp(),
                response.getCreationTimestamp());
        user.c = meta;
        user.d = response.isNewUser();
        user.e = response.zzav();
        return user;
    }

    public static <ResultT, CallbackT>
        p<ResultT, CallbackT> a(
                ak<ResultT, CallbackT> operation,
                String operationName) {
        // The p constructor also links the operation back to the new p through its h_2 field.
        return new p<ResultT, CallbackT>(operation, operationName);
    }

    @Override
    final b_2 a() {
        g checker;
        int minVersion;
        int maxVersion;
        GoogleApi<ah> fullClient;
        GoogleApi<ah> liteClient;

        // The remote version becomes d's lower bound and the local version its upper bound.
        minVersion =
                DynamiteModule.getRemoteVersion(a,
                        "com.google.android.gms.firebase_auth");
        fullClient = a(false);
        maxVersion =
                DynamiteModule.getLocalVersion(a,
                        "com.google.firebase.auth");
        // With a local version of 0 no second client is built, and b_2 receives null in its place.
        if (maxVersion != 0) {
            liteClient = a(true);
        } else {
            liteClient = null;
        }
        checker =
                new d(minVersion, maxVersion,
                        Collections.emptyMap());
        return new b_2(fullClient, liteClient,
                checker);
    }

    public final Task<AuthResult> a(
            com.google.firebase.a_2 app, String email, String password,
            com.google.firebase.auth.internal.b_2 provider) {
        // Chains the app and provider onto a new s, names the operation for p, and returns the
        // Task produced by the inherited b.
        return b(
                a(
                        new s(email, password)
                                .a(app).a(provider),
                        "signInWithEmailAndPassword"));
    }

    // Rethrows the throwable unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
