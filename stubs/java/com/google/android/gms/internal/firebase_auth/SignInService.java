/*
 * Stand-in for the sign-in service that Play services runs for the auth client (a sign-in
 * service, not rebuilt). Accounts created through it live in memory. Each call answers through
 * the callbacks with the reply its operation expects, built from the call's input; an unknown
 * account, a wrong password or a phone code that it did not text answers a failure Status.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.a.a.ac;
import com.google.firebase.auth.a.a.ai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class SignInService extends Binder implements ai {

    public static final String ACTION = "com.google.firebase.auth.api.gms.service.START";

    private static final class Account {
        String uid;
        String email;
        String password;
        String phoneNumber;
        long created;
        final List<String> providers = new ArrayList<>();
    }

    /** Accounts by uid. */
    private final Map<String, Account> accounts = new LinkedHashMap<>();

    /** Phone verifications by id: the number and the code texted to it. */
    private final Map<String, String[]> verifications = new HashMap<>();

    private final Random random = new Random();

    public SignInService() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public synchronized void a(String email, String password, ac callbacks) throws RemoteException {
        if (find("password", email) != null) {
            callbacks.a(new Status(17007, "Another account has this email."));
            return;
        }
        Account account = create();
        setEmail(account, email, password);
        signedIn(account, true, callbacks);
    }

    @Override
    public synchronized void b(String email, String password, ac callbacks) throws RemoteException {
        Account account = find("password", email);
        if (checkPassword(account, password, callbacks)) {
            signedIn(account, false, callbacks);
        }
    }

    @Override
    public synchronized void b(String email, ac callbacks) throws RemoteException {
        Account account = find("password", email);
        if (account == null) {
            unknown(callbacks);
        } else {
            callbacks.a(new zzx(new ArrayList<>(account.providers)));
        }
    }

    @Override
    public synchronized void a(String refreshToken, ac callbacks) throws RemoteException {
        Account account = null;
        for (Account each : accounts.values()) {
            if (refreshToken(each).equals(refreshToken)) {
                account = each;
            }
        }
        if (account == null) {
            unknown(callbacks);
        } else {
            // A refreshed token comes without a refresh token: the caller keeps the one it has.
            callbacks.a(new zzao(null, accessToken(account)));
        }
    }

    @Override
    public synchronized void a(String email, String password, String user, ac callbacks) throws RemoteException {
        Account account = accounts.get(user);
        Account other = find("password", email);
        if (account == null) {
            unknown(callbacks);
        } else if (other != null && other != account) {
            callbacks.a(new Status(17007, "Another account has this email."));
        } else {
            setEmail(account, email, password);
            signedIn(account, false, callbacks);
        }
    }

    @Override
    public synchronized void a(String user, zzbf credential, ac callbacks) throws RemoteException {
        Account account = accounts.get(user);
        if (account == null) {
            unknown(callbacks);
        } else {
            addProvider(account, credential.getProviderId());
            signedIn(account, false, callbacks);
        }
    }

    @Override
    public synchronized void a(String user, PhoneAuthCredential credential, ac callbacks) throws RemoteException {
        Account account = accounts.get(user);
        if (account == null) {
            unknown(callbacks);
            return;
        }
        String number = verifiedNumber(credential, callbacks);
        if (number == null) {
            return;
        }
        Account other = find("phone", number);
        if (other != null && other != account) {
            // The caller may still sign in with the credential it sent, so it comes back.
            callbacks.a(new Status(17025, "Another account has this phone number."),
                    credential);
        } else {
            account.phoneNumber = number;
            addProvider(account, "phone");
            signedIn(account, false, callbacks);
        }
    }

    @Override
    public synchronized void a(EmailAuthCredential credential, ac callbacks) throws RemoteException {
        Account account = find("password", credential.a);
        if (credential.e && account != null && !account.uid.equals(credential.d)) {
            callbacks.a(new Status(17024, "The email belongs to another account than this user."));
        } else if (checkPassword(account, credential.b, callbacks)) {
            signedIn(account, false, callbacks);
        }
    }

    @Override
    public synchronized void a(zzbf credential, ac callbacks) throws RemoteException {
        signInOrCreate(credential.getProviderId(), null, callbacks);
    }

    @Override
    public synchronized void a(PhoneAuthCredential credential, ac callbacks) throws RemoteException {
        String number = verifiedNumber(credential, callbacks);
        if (number != null) {
            signInOrCreate("phone", number, callbacks);
        }
    }

    /**
     * Texts a code to the number, as the service does for a device: the verification id it makes,
     * then the credential with the code when the caller waits for it, else the timeout.
     */
    @Override
    public synchronized void a(String phoneNumber, long timeout, ac callbacks) throws RemoteException {
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]+")) {
            callbacks.a(new Status(17042, "Not a phone number that a code can be texted to."));
            return;
        }
        String id = "verification" + (verifications.size() + 1);
        String code = String.format("%06d", random.nextInt(1000000));
        verifications.put(id, new String[] {phoneNumber, code});
        callbacks.b(id);
        // No SMS is sent here, unlike the real service. A timeout above zero hands the caller the
        // code at once inside a credential, and zero or less reports the timeout straight away.
        if (timeout > 0) {
            callbacks.a(new PhoneAuthCredential(id, code));
        } else {
            callbacks.c(id);
        }
    }

    @Override
    public synchronized void a(String email, ActionCodeSettings settings, ac callbacks) throws RemoteException {
        if (find("password", email) == null) {
            unknown(callbacks);
        } else {
            // No email is sent here, unlike the real service; the reply only confirms that a
            // password account has this address.
            callbacks.a(new zzav());
        }
    }

    /** The number that the credential's verification texted, or null after a failure Status. */
    private String verifiedNumber(PhoneAuthCredential credential, ac callbacks) throws RemoteException {
        String[] verification = verifications.get(credential.a);
        if (verification == null || !verification[1].equals(credential.b)) {
            callbacks.a(new Status(17044, "The code is not the one texted for this verification."));
            return null;
        }
        return verification[0];
    }

    /**
     * The account linked to the provider under this id (its email or phone number; other providers
     * need no id), or null.
     */
    private Account find(String provider, String id) {
        for (Account account : accounts.values()) {
            String known = provider.equals("password") ? account.email
                    : provider.equals("phone") ? account.phoneNumber : id;
            if (account.providers.contains(provider) && id != null && id.equals(known)) {
                return account;
            }
        }
        return null;
    }

    private Account create() {
        Account account = new Account();
        account.uid = "uid" + (accounts.size() + 1);
        account.created = System.currentTimeMillis();
        accounts.put(account.uid, account);
        return account;
    }

    private static void setEmail(Account account, String email, String password) {
        account.email = email;
        account.password = password;
        addProvider(account, "password");
    }

    private static void addProvider(Account account, String provider) {
        if (!account.providers.contains(provider)) {
            account.providers.add(provider);
        }
    }

    private void signInOrCreate(String provider, String phoneNumber, ac callbacks) throws RemoteException {
        Account account = find(provider, phoneNumber != null ? phoneNumber : provider);
        boolean created = account == null;
        if (created) {
            account = create();
            account.phoneNumber = phoneNumber;
            addProvider(account, provider);
        }
        signedIn(account, created, callbacks);
    }

    private static boolean checkPassword(Account account, String password, ac callbacks) throws RemoteException {
        if (account == null) {
            unknown(callbacks);
            return false;
        }
        if (!account.password.equals(password)) {
            callbacks.a(new Status(17009, "Wrong password."));
            return false;
        }
        return true;
    }

    private static void unknown(ac callbacks) throws RemoteException {
        callbacks.a(new Status(17011, "No account for this."));
    }

    /**
     * Tokens here are plain strings built from the uid, not the signed tokens the real service
     * issues. The refresh token never changes for an account, so the refresh call can find the
     * account by it again.
     */
    private static String refreshToken(Account account) {
        return "refresh:" + account.uid;
    }

    private static String accessToken(Account account) {
        return "access:" + account.uid + ":" + System.nanoTime();
    }

    /** Answers with the account's tokens and the account as the service keeps it. */
    private static void signedIn(Account account, boolean created, ac callbacks) throws RemoteException {
        List<zzaq> profiles = new ArrayList<>();
        for (String provider : account.providers) {
            String rawId = provider.equals("password") ? account.email
                    : provider.equals("phone") ? account.phoneNumber : account.uid;
            profiles.add(new zzaq(provider, rawId, account.email));
        }
        zzaj response = new zzaj(account.uid, account.email, account.created, System.currentTimeMillis(),
                created, profiles, account.phoneNumber);
        callbacks.a(new zzao(refreshToken(account), accessToken(account)), response);
    }
}
