/*
 * Runs the auth client under Robolectric with a new ah and checks its results through returned
 * Tasks, the shared callback, and phone-verification listeners. The helpers chain the app and
 * callback onto an operation, hand it through h.a to client.b, and return the Task. The tests then
 * read it at once with getResult or isSuccessful, so they rely on each Task being complete when
 * client.b returns.
 */
package com.google.firebase.auth.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.firebase_auth.zzao;
import com.google.android.gms.internal.firebase_auth.zzx;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.internal.zzl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class AuthClientTest {

    private final h client = new h(RuntimeEnvironment.getApplication(), new ah());
    private final com.google.firebase.a_2 app = new com.google.firebase.a_2();
    /**
     * JUnit makes a new instance for each test, so callbackCalls, failures and credentials start
     * empty in every test and hold only that test's calls.
     */
    private final List<Object[]> callbackCalls = new ArrayList<>();
    private final List<Status> failures = new ArrayList<>();
    private final List<PhoneAuthCredential> credentials = new ArrayList<>();
    /**
     * Records every success pair and every failure Status the client reports, in call order; the
     * tests read the last entry to see the newest call.
     */
    private final com.google.firebase.auth.internal.b_2 callback = new com.google.firebase.auth.internal.b_2() {
        @Override
        public void a(zzao token, zzl user) {
            callbackCalls.add(new Object[] {token, user});
        }

        @Override
        public void a(Status status) {
            failures.add(status);
        }
    };

    private <R> Task<R> run(ak<R, com.google.firebase.auth.internal.b_2> operation, zzl user) {
        // A given user is passed to the operation before app and callback are chained on; with
        // null, the operation runs with no user.
        if (user != null) {
            operation.a(user);
        }
        return client.b(h.a(operation.a(app).a(callback), "operation"));
    }

    /** Verifies the number on an executor that notes each run; returns what the listener heard. */
    private List<String> verify(String phoneNumber, long timeout) {
        List<String> heard = new ArrayList<>();
        // Runs each command on the calling thread after noting it, so every listener call lands in
        // heard before verify returns, and each "executor" entry marks one dispatch.
        Executor executor = command -> {
            heard.add("executor");
            command.run();
        };
        client.b(h.a(new v(phoneNumber, timeout, listener("l", heard), executor), "verifyPhoneNumber"));
        return heard;
    }

    private PhoneAuthCredential verified(String phoneNumber) {
        verify(phoneNumber, 60);
        // Relies on the listener's credential callback having run during verify; the last entry in
        // credentials is the one just issued.
        return credentials.get(credentials.size() - 1);
    }

    private zzl createAccount(String email, String password) {
        // getResult rethrows when the creation Task failed, so a failed creation fails the test
        // right here.
        return run(new i(email, password), null).getResult().getUser();
    }

    @Test
    public void signInWithEmailAndPassword() {
        zzl created = createAccount("ann@example.com", "secret");
        assertTrue(created.d);

        Task<AuthResult> task = client.a(app, "ann@example.com", "secret", callback);

        zzl user = task.getResult().getUser();
        assertEquals("firebase", user.getProviderData().get(0).getProviderId());
        assertEquals("ann@example.com", user.getEmail());
        assertEquals(created.l(), user.l());
        assertFalse(user.d);
        assertEquals(created.c.getCreationTimestamp(), user.c.getCreationTimestamp());
        assertTrue(user.c.getLastSignInTimestamp() >= user.c.getCreationTimestamp());
        // assertSame rather than assertEquals: the callback must get the same user instance the
        // Task holds, not an equal copy.
        Object[] last = callbackCalls.get(callbackCalls.size() - 1);
        assertEquals("refresh:" + user.l(), ((zzao) last[0]).zzap());
        assertSame(user, last[1]);

        // A wrong password is reported through a failed Task carrying a FirebaseException, not
        // thrown from client.a.
        Task<AuthResult> wrong = client.a(app, "ann@example.com", "guess", callback);
        assertFalse(wrong.isSuccessful());
        assertTrue(wrong.getException() instanceof FirebaseException);
        assertTrue(wrong.getException().getMessage().contains("Wrong password"));
    }

    @Test
    public void eachOperationCompletesFromTheServiceReply() {
        zzl bob = createAccount("bob@example.com", "pw1");

        // For an address created with a password, getSignInMethods() holds only "password".
        assertEquals(Arrays.asList("password"),
                run(new j("bob@example.com"), null).getResult().getSignInMethods());

        // Passing bob runs the call for that user. The callback then receives bob's refresh token
        // unchanged, which is why its latest entry is checked right after.
        com.google.firebase.auth.c token = run(new k("refresh:" + bob.l()), bob).getResult();
        assertTrue(token.getToken().startsWith("access:" + bob.l()));
        assertEquals("refresh:" + bob.l(), ((zzao) callbackCalls.get(callbackCalls.size() - 1)[0]).zzap());

        // A known address succeeds with a null result; an unknown one gives a failed Task rather
        // than an exception.
        assertNull(run(new q("bob@example.com", null), null).getResult());
        assertFalse(run(new q("nobody@example.com", null), null).isSuccessful());

        // Reports only the provider id "google.com" and is reused for both guest and withGoogle
        // below.
        AuthCredential google = new AuthCredential() {
            @Override
            public String getProvider() {
                return "google.com";
            }
        };
        zzl guest = run(new r(google), null).getResult().getUser();
        assertTrue(guest.d);
        // guest is given an email credential; a later sign-in with the same email and pw2 must
        // come back as guest's l().
        zzl linked = run(new l(new EmailAuthCredential("guest@example.com", "pw2")), guest).getResult().getUser();
        assertEquals("guest@example.com", linked.getEmail());
        assertEquals(guest.l(), run(new t(new EmailAuthCredential("guest@example.com", "pw2")), null)
                .getResult().getUser().l());

        zzl withGoogle = run(new m(google), bob).getResult().getUser();
        // getProviderData() order counts: "firebase" first, then "password" from bob's creation,
        // then the "google.com" just added.
        assertEquals(Arrays.asList("firebase", "password", "google.com"), providers(withGoogle));
        // verified issues a new credential on each call, so linking and the sign-in below use
        // separate credentials for the same number.
        zzl withPhone = run(new n(verified("+15550001")), bob).getResult().getUser();
        assertEquals("+15550001", withPhone.e);
        assertEquals(bob.l(), run(new u(verified("+15550001")), null).getResult().getUser().l());

        EmailAuthCredential again = new EmailAuthCredential("bob@example.com", "pw1");
        assertEquals(bob.l(), run(new o(again), bob).getResult().getUser().l());
        // again is checked after the call, so the test expects running it for bob to change the
        // credential object that was passed in.
        assertEquals(bob.l(), again.d);
        // A new credential is built so that nothing set on again carries over into the run for
        // guest.
        assertFalse(run(new o(new EmailAuthCredential("bob@example.com", "pw1")), guest).isSuccessful());
    }

    /**
     * Keeps getProviderData() order, so list comparisons also check that order.
     */
    private static List<String> providers(zzl user) {
        List<String> ids = new ArrayList<>();
        for (com.google.firebase.auth.internal.zzh info : user.getProviderData()) {
            ids.add(info.getProviderId());
        }
        return ids;
    }

    @Test
    public void callbacksFollowTheOperationKind() throws Exception {
        assertThrows(IllegalStateException.class,
                () -> new k("token").b.a(new zzx(Collections.<String>emptyList())));

        List<Runnable> queued = new ArrayList<>();
        List<String> heard = new ArrayList<>();
        // Built with 8 and empty a() and b() overrides, so only the listener dispatch under test
        // does any work.
        ak<Void, Object> verification = new ak<Void, Object>(8) {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }
        };
        // Work handed to j is queued rather than run, so the test decides when each dispatch
        // happens.
        verification.j = queued::add;
        verification.i.add(listener("first", heard));
        verification.i.add(listener("second", heard));
        verification.b.c("verification-id");
        // heard stays empty until the queued item runs, which shows the listener calls go through
        // j.
        assertTrue(heard.isEmpty());
        queued.get(0).run();
        assertEquals(Arrays.asList("first:verification-id"), heard);
        assertTrue(verification.s && verification.t);

        verification.i.clear();
        verification.b.a(new Status(17044, "Invalid code"));
        // queued gets one item per dispatch, so index 1 belongs to the failure Status sent just
        // above.
        queued.get(1).run();
        assertEquals(1, heard.size());
        assertFalse(verification.t);
    }

    /**
     * Each entry is the listener name, an optional kind and the value, so the tests can compare
     * whole sequences. Credential callbacks also store the credential in credentials for later
     * runs.
     */
    private PhoneAuthProvider.a_2 listener(String name, List<String> heard) {
        return new PhoneAuthProvider.a_2() {
            @Override
            public void a(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                heard.add(name + ":sent:" + verificationId);
            }

            @Override
            public void a(String verificationId) {
                heard.add(name + ":" + verificationId);
            }

            @Override
            public void a(PhoneAuthCredential credential) {
                credentials.add(credential);
                heard.add(name + ":credential:" + credential.a);
            }

            @Override
            public void a(FirebaseException exception) {
                heard.add(name + ":" + exception.getMessage());
            }
        };
    }

    @Test
    public void phoneVerificationSignsInWithTheTextedCode() {
        List<String> heard = verify("+15550003", 60);
        PhoneAuthCredential credential = credentials.get(0);
        // The id in the sent entry equals credential.a, and each of the two callbacks is preceded
        // by its own executor dispatch.
        assertEquals(Arrays.asList("executor", "l:sent:" + credential.a, "executor", "l:credential:" + credential.a),
                heard);
        assertEquals("+15550003", run(new u(credential), null).getResult().getUser().e);
        // Changing only credential.b, keeping a, makes the sign-in fail.
        assertFalse(run(new u(new PhoneAuthCredential(credential.a, credential.b + "0")), null).isSuccessful());

        // With timeout 0 the sequence ends in name:id instead of a credential; substring(2) drops
        // the "l:" prefix of the fourth entry to get the id.
        List<String> timedOut = verify("+15550003", 0);
        String id = timedOut.get(3).substring(2);
        assertEquals(Arrays.asList("executor", "l:sent:" + id, "executor", "l:" + id), timedOut);
        List<String> malformed = verify("555-0100", 60);
        // Only two entries, one dispatch and one error, with no sent step for this number.
        assertEquals(2, malformed.size());
        assertTrue(malformed.get(1).endsWith("[17042]"));
    }

    @Test
    public void failureWithCredentialKeepsACopyOfTheCredential() {
        // The number is first used to sign in, so the credential later linked to cy fails with
        // status 17025.
        run(new u(verified("+15550002")), null);
        zzl other = createAccount("cy@example.com", "pw");
        PhoneAuthCredential taken = verified("+15550002");
        n linking = new n(taken);
        linking.c(callback);

        Task<AuthResult> task = run(linking, other);

        assertEquals(17025, failures.get(0).getStatusCode());
        assertFalse(task.isSuccessful());
        // The exception carries its own PhoneAuthCredential; assertNotSame proves it is a copy
        // with the same a and b, not the caller's instance.
        PhoneAuthCredential kept = ((z.a) task.getException()).a;
        assertNotSame(taken, kept);
        assertEquals(taken.a, kept.a);
        assertEquals(taken.b, kept.b);
        assertNull(linking.r);
    }

    @Test
    public void liteClientTakesOnlyTheCallsTheCheckerAccepts() {
        Map<String, Integer> versions = new HashMap<>();
        versions.put("v3", 3);
        versions.put("v5", 5);
        versions.put("v7", 7);
        versions.put("v8", 8);
        // Accepts a name only when its mapped value is above the first bound and at most the
        // second: v5 and v7 pass, v3 and v8 do not. A name missing from the map fails, and d(5, 5)
        // accepts nothing.
        d checker = new d(3, 7, versions);
        assertFalse(checker.a(call("v3")));
        assertTrue(checker.a(call("v5")));
        assertTrue(checker.a(call("v7")));
        assertFalse(checker.a(call("v8")));
        assertFalse(checker.a(call("unknown")));
        assertFalse(new d(5, 5, versions).a(call("v5")));

        List<String> used = new ArrayList<>();
        GoogleApi<ah> full = recording("full", used);
        GoogleApi<ah> lite = recording("lite", used);
        // Accepted calls go to lite, the rest to full. With no lite client even an accepted call
        // goes to full, giving lite, full, full.
        new b_2(full, lite, checker).a(call("v5"));
        new b_2(full, lite, checker).a(call("v8"));
        new b_2(full, null, checker).a(call("v5"));
        assertEquals(Arrays.asList("lite", "full", "full"), used);
    }

    private static f call(String name) {
        // Every call wraps the same k operation and differs only in name, so the checker's answer
        // depends on the name alone.
        return h.a(new k("token"), name);
    }

    private static GoogleApi<ah> recording(String name, List<String> used) {
        // doWrite records which client was reached and returns null; the test checks only the
        // order of use.
        return new GoogleApi<ah>(RuntimeEnvironment.getApplication(), af.a, new ah(), null) {
            @Override
            public <TResult, A extends com.google.android.gms.common.api.Api.AnyClient> Task<TResult> doWrite(
                    TaskApiCall<A, TResult> call) {
                used.add(name);
                return null;
            }
        };
    }
}
