/*
 * Tests the settings fragment hosted in the main activity under the real application class. open()
 * builds the activity, adds a new SettingsFragment over the content view with commitNow, drains
 * the looper, and keeps the activity in host for later checks. Sign-in state comes from
 * FirebaseAuth and is cleared before and after each test, so every test starts signed out and
 * leaves no user behind. The tests check which preferences exist and which are hidden, that list
 * changes reach AppSettings, and that confirming log out signs the user out and hides the entry.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import com.calrofen.stickynotes.presentation.MainActivity;
import androidx.preference.ListPreference;

import com.calrofen.stickynotes.FloatingNotesApplication;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

/** Settings as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FloatingNotesApplication.class)
public class SettingsFragmentTest {
    /**
     * The activity from the last open(); tests read settings through it and check its lifecycle.
     */
    private MainActivity host;

    private SettingsFragment open() {
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment settings = (SettingsFragment) SettingsFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Before
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void changesReachTheUserSettingsAndHiddenEntriesStayHidden() {
        SettingsFragment settings = open();
        // Every key must resolve, including hidden ones, so a hidden entry is still present, only
        // invisible.
        for (String key : new String[]{"app_theme_settings", "toolbar_theme", "notes_font_size", "show_keyboard",
                "notes_reminder_type", "notify_archived_reminders", "run_on_boot", "restore_alarms", "privacy_settings", "log_out"}) {
            assertNotNull(key, settings.findPreference(key));
        }
        // With no one signed in, log_out is hidden, as are notify_archived_reminders and
        // toolbar_theme.
        assertFalse(settings.findPreference("notify_archived_reminders").isVisible());
        assertFalse(settings.findPreference("log_out").isVisible());
        assertFalse(settings.findPreference("toolbar_theme").isVisible());

        ((ListPreference) settings.findPreference("notes_reminder_type")).setValue("1");
        // A fresh AppSettings already reads the new value, with no looper drain in between.
        assertEquals("1", new AppSettings(host, new PreferenceStore()).getNotesReminderType());

        ((ListPreference) settings.findPreference("toolbar_theme")).setValue("1");
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar theme is stored too, checked here after draining the looper.
        assertEquals("1", new AppSettings(host, new PreferenceStore()).getToolbarTheme());
        // Changing the toolbar theme leaves the host activity destroyed.
        assertTrue(host.isDestroyed());
    }

    @Test
    public void logOutForASignedInUser() {
        FirebaseAuth.getInstance().signIn("uid-1", "Ann");
        SettingsFragment settings = open();
        // With a user signed in, log_out is visible.
        assertTrue(settings.findPreference("log_out").isVisible());
        // Calls the click listener directly, which opens a confirmation alert; its positive button
        // carries out the log out.
        settings.findPreference("log_out").getOnPreferenceClickListener().onPreferenceClick(settings.findPreference("log_out"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FirebaseAuth.getInstance().getCurrentUser() != null);
        // After confirmation there is no current user, and the entry is hidden again.
        assertFalse(settings.findPreference("log_out").isVisible());
    }
}
