/*
 * Runs LoginActivity end to end under FloatingNotesApplication. A tap on login opens the account
 * picker, pickAccount hands back the chosen account name, and the screen then either reports a
 * finished sync or shows an error dialog. On success the test also checks that sync is switched on
 * in stored settings, that a backup is scheduled, and that the done button closes the screen with
 * RESULT_OK.
 */
package com.calrofen.stickynotes.presentation.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calrofen.stickynotes.FloatingNotesApplication;
import com.fourtwentyfour.noteit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.auth.AuthManager;
import app.backup.BackupScheduler;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = FloatingNotesApplication.class)
public class LoginActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds and resumes the screen, taps login, and returns the picker's RESULT_OK with the given
     * account name as if the user had chosen it. The idle at the end runs the sign-in and sync
     * work posted to the main looper, so callers can assert right away.
     */
    private ActivityController<LoginActivity> pickAccount(String accountName) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.loginButton).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(login.get()).getNextStartedActivityForResult();
        shadowOf(login.get()).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName));
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void signsInSyncsAndReturnsOk() {
        shadowOf(AccountManager.get(context)).addAccount(new Account("ann@gmail.com", "com.google"));
        // WorkManager must be set up before the login, because a successful sign-in schedules a
        // backup that is checked below.
        app.backup.BackupsTest.startWorkManager(context);
        ActivityController<LoginActivity> login = pickAccount("ann@gmail.com");
        LoginActivity activity = login.get();

        assertEquals(context.getString(R.string.note_sync_success), ((TextView) activity.findViewById(R.id.syncStatusTextView)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonDone).getVisibility());
        assertTrue(new AuthManager(new AppSettings(context, new PreferenceStore())).isSyncEnabled());
        // Both objects are built fresh from the context, so these checks read stored state rather
        // than the activity's own objects.
        assertTrue(new BackupScheduler(context).hasPendingBackup());

        activity.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedSignInShowsItsError() {
        LoginActivity activity = pickAccount("nobody@gmail.com").get();
        // This test adds no device account, so the pick fails: the login button stays shown, and
        // the error appears as the message of the latest dialog.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());
        assertEquals(context.getString(R.string.account_login_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
