package com.google.firebase.auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.a.a.ah;
import com.google.firebase.auth.a.a.h;
import com.google.firebase.auth.a.a.i;
import com.google.firebase.auth.internal.zzl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, run by name from outside the client's package as its callers are: creates the auth
 * client, creates an account and signs in with the email and password given as -Demail and
 * -Dpassword, then prints the user's email.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthExample {

    @Test
    public void signIn() {
        // These defaults apply when -Demail or -Dpassword is not given.
        String email = System.getProperty("email", "user@example.com");
        String password = System.getProperty("password", "password");
        h client = new h(RuntimeEnvironment.getApplication(), new ah());
        com.google.firebase.a_2 app = new com.google.firebase.a_2();
        // The callback ignores both outcomes; the printed result comes from the task alone.
        com.google.firebase.auth.internal.b_2 callback = new com.google.firebase.auth.internal.b_2() {
            @Override
            public void a(zzao token, zzl user) {
            }

            @Override
            public void a(Status status) {
            }
        };

        // The account is made first so the sign-in has one to use. The create result is not read,
        // so the sign-in runs whatever it gave.
        client.b(h.a(new i(email, password).a(app).a(callback), "createUserWithEmailAndPassword"));
        Task<AuthResult> signedIn = client.a(app, email, password, callback);

        // getResult() is read only on success and getException() only on failure, since each is
        // meaningful only then.
        System.out.println(signedIn.isSuccessful()
                ? "Signed in: " + signedIn.getResult().getUser().getEmail()
                : "Sign-in failed: " + signedIn.getException().getMessage());
    }
}
