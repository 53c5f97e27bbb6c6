/*
 * Drives Google sign-in through GoogleSignInManager, using Robolectric's shadow AccountManager as
 * the device account list. It checks which picked accounts sign in, that AuthManager sees the
 * signed-in user, and that the log-out steps clear the user, the pending backup and the sync flag.
 * Every sign-in outcome is recorded as a string in events through the shared callback, and the
 * test asserts on that list in order. Firebase is signed out before each test, so no user carries
 * over from an earlier one.
 */
package com.calrofen.stickynotes.presentation.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.auth.AuthManager;
import app.auth.GoogleSignInManager;
import app.auth.UserInfo;
import app.backup.BackupScheduler;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

/** Google sign-in, the signed-in user, and the log-out steps Settings runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the outcome strings from the callback in the order the sign-ins happened; the test
     * reads them by index.
     */
    private final List<String> events = new ArrayList<>();

    private GoogleSignInManager.SignInCallback callback() {
        return new GoogleSignInManager.SignInCallback() {
            public void onFirebaseError() { events.add("firebase error"); }
            public void onSuccess(UserInfo user) { events.add("signed in " + user.getDisplayName()); }
            public void onGoogleError() { events.add("google error"); }
        };
    }

    @org.junit.Before
    public void signedOut() {
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
    }

    /** Picks an account in the picker the sign-in opens and hands its answer back. */
    private void signIn(String accountName) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleSignInManager google = new GoogleSignInManager(activity);
        // Starting sign-in must launch the account picker for a result, and the check below
        // confirms it carries this request code.
        google.signIn(activity, 1);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        // A null account name means the picker was closed without a choice, so no result intent is
        // passed.
        google.onSignInResult(activity, accountName == null ? null
                : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName), callback());
    }

    @Test
    public void signsInADeviceAccountKeepsItAndLogsOut() {
        shadowOf(AccountManager.get(context)).addAccount(new Account("ann@gmail.com", "com.google"));
        AuthManager auth = new AuthManager(new AppSettings(context, new PreferenceStore()));
        // Both attempts fail: null means no choice was made, and bob has no account on the device,
        // so only ann can sign in.
        signIn(null);
        signIn("bob@gmail.com");
        assertEquals(List.of("google error", "google error"), events);
        assertFalse(auth.isSignedIn());

        signIn("ann@gmail.com");
        assertEquals("signed in ann", events.get(2));
        UserInfo user = auth.getCurrentUser();
        assertEquals("ann", user.getDisplayName());
        signIn("ann@gmail.com");
        // Signing in again with the same account must keep the same uid rather than create a new
        // user.
        assertEquals(user.getUid(), auth.getCurrentUser().getUid());

        app.backup.BackupsTest.startWorkManager(context);
        BackupScheduler scheduler = new BackupScheduler(context);
        scheduler.scheduleBackup(7);
        auth.setSyncEnabled(true);
        // A fresh AuthManager reads the flag back, so setSyncEnabled must store it in preferences
        // and not only in the object.
        assertTrue(new AuthManager(new AppSettings(context, new PreferenceStore())).isSyncEnabled());

        // Settings' log out: sign out, then cancel the backup and turn sync off
        new GoogleSignInManager(context).signOut(() -> {
            scheduler.cancelBackup();
            auth.setSyncEnabled(false);
            events.add("signed out");
        });
        // The callback must have run by the time signOut returns, because these checks come
        // straight after the call.
        assertEquals("signed out", events.get(events.size() - 1));
        assertNull(auth.getCurrentUser());
        assertFalse(scheduler.hasPendingBackup());
        assertFalse(auth.isSyncEnabled());
    }
}
