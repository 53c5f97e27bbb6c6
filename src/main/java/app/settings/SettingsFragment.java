/*
 * A preferences screen inflated from R.xml.settings and stored in the "userSettings" shared
 * preferences file. When it is created it takes a snapshot of the toolbar theme and the reminder
 * type. When it is destroyed it compares a fresh snapshot with that one and reports each changed
 * value to analytics as a user property. While it is alive it listens for preference writes so it
 * can re-apply the toolbar theme. It shows the privacy entry only when the consent lookup allows
 * it, and on each resume it sets up the log-out entry, which signs out, cancels backups and
 * disables sync.
 */
package app.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.FloatingNotesApplication;
import com.calrofen.stickynotes.presentation.MainActivity;

import app.ads.ConsentManager;
import analytics.AnalyticsTracker;
import app.analytics.UserProperty;
import app.auth.AuthManager;
import app.auth.GoogleSignInManager;
import app.backup.BackupScheduler;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import base.SyncView;

public class SettingsFragment extends PreferenceFragmentCompat implements
        SyncView, SharedPreferences.OnSharedPreferenceChangeListener {

    private GoogleSignInManager accountService;
    private PreferenceSnapshot initialPrefs;
    private ConsentManager consentManager;
    private Preference privacyPreference;
    private AppSettings preferenceStore;
    private Preference visibilityAlertPreference;
    private AuthManager authManager;

    /**
     * Compares a new snapshot with the one taken in onCreatePreferences and reports only the
     * values that differ. For example, a toolbar theme of "1" when the screen opened and "0" when
     * it closes reports dark; if nothing changed, nothing is sent.
     */
    private void applyPreferenceChanges() {

        PreferenceSnapshot finalPrefs = new PreferenceSnapshot(preferenceStore);

        if (!finalPrefs.getToolbarTheme().equals(initialPrefs.getToolbarTheme())) {

            // Only "0" maps to dark; every other string, "1" included, maps to light. The reminder
            // type below follows the same rule: "0" means alarm and anything else means
            // notification.
            UserProperty.ToolbarTheme theme = finalPrefs.getToolbarTheme().equals("0") ?
                    UserProperty.ToolbarTheme.dark : UserProperty.ToolbarTheme.light;

            AnalyticsTracker.INSTANCE.setUserProperty(UserProperty.toolbar_theme.name(), theme);
        }

        if (!finalPrefs.getReminderType().equals(initialPrefs.getReminderType())) {

            UserProperty.ReminderType notificationType = finalPrefs.getReminderType().equals("0") ?
                    UserProperty.ReminderType.alarm : UserProperty.ReminderType.notification;

            AnalyticsTracker.INSTANCE.setUserProperty(UserProperty.reminder_type.name(), notificationType);

        }
    }


    /**
     * Consent is queried only when both feature flags are off; otherwise the entry stays hidden as
     * set in onCreatePreferences. The fallback path and every consent level except NOT_EEA make
     * the entry visible.
     */
    private void updatePrivacyOption() {
        if (!preferenceStore.isFeatureFlagAEnabled()
                && !preferenceStore.isFeatureFlagBEnabled()) {

           consentManager.requestConsentStatus(new ConsentManager.ConsentCallback() {
                @Override
                public void onFallback() {
                    privacyPreference.setVisible(true);
                }

                @Override
                public void onConsentStatus(ConsentManager.ConsentLevel consentLevel) {
                    switch (consentLevel) {
                        case NOT_EEA:
                            break;
                        default:
                            privacyPreference.setVisible(true);
                            break;
                    }
                }
            });
        }
    }

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * These three overrides return fixed answers to SyncView.
     */
    @Override
    public boolean supportsBackStack() {
        return true;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public boolean hasDefaultBack() {
        return false;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // authManager and preferenceStore each wrap their own AppSettings, built over a new
        // PreferenceStore.
        this.authManager = new AuthManager(new AppSettings(getContext(), new PreferenceStore()));
        this.accountService = new GoogleSignInManager(getContext());
        this.preferenceStore =
                new AppSettings(getContext(), new PreferenceStore());

        PreferenceManager manager = getPreferenceManager();
        // This snapshot is the baseline that applyPreferenceChanges compares against when the
        // fragment is destroyed.
        initialPrefs = new PreferenceSnapshot(preferenceStore);
        consentManager = new ConsentManager(getContext());

        // The file name must be set before addPreferencesFromResource so that the inflated entries
        // read and write "userSettings". BaseApplication passes the same name to ConsentManager.
        manager.setSharedPreferencesName("userSettings");
        addPreferencesFromResource(R.xml.settings);

        // "privacy_settings" is looked up only after R.xml.settings has been added.
        privacyPreference = findPreference("privacy_settings");

        // The entry starts hidden, and only updatePrivacyOption can reveal it.
        privacyPreference.setVisible(false);
        // The user chooses again what the privacy card asked.
        privacyPreference.setOnPreferenceClickListener(preference -> {
            // The decline button stores NON_RELEVANT and the personalized-ads button stores
            // RELEVANT. Nothing appears if the fragment has no context.
            showConfirmDialog(getString(R.string.privacy_message),
                    getString(R.string.privacy_decline),
                    getString(R.string.privacy_personalized_ads),
                    (dialog, which) -> consentManager.setConsent(ConsentManager.ConsentLevel.NON_RELEVANT),
                    (dialog, which) -> consentManager.setConsent(ConsentManager.ConsentLevel.RELEVANT));
            return true;
        });
        updatePrivacyOption();
        // From here on, each preference write calls onSharedPreferenceChanged, until onDestroy
        // unregisters the listener.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        visibilityAlertPreference = findPreference("visibility_alert_time");
    }

    public void showErrorDialog(String message) {
        if (getContext() == null) {
            return;
        }
        final Dialog dialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * A null listener, as the log-out dialog passes for its cancel button, just closes the dialog.
     */
    public void showConfirmDialog(String message, String negativeAction, String positiveAction, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener actionListener) {
        if (getContext() == null) {
            return;
        }
        final Dialog dialog = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setNegativeButton(negativeAction, cancelListener)
                .setPositiveButton(positiveAction, actionListener)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // This runs before the listener is removed, so every change made while the screen was open
        // is compared and reported once.
        applyPreferenceChanges();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Preference toolbarTheme = this.findPreference("toolbar_theme");

        final Preference logOut = this.findPreference("log_out");

        // From Android 12 (API 31) on, the toolbar theme entry is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && toolbarTheme != null) {
            toolbarTheme.setVisible(false);
        }

        // The sign-in state is read again on each resume, so the log-out listener is set again, or
        // the entry is hidden, whenever the screen returns.
        if (authManager.isSignedIn()) {
            logOut.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                // The backup is cancelled and sync is disabled only after signOut reports back.
                // The profile header is refreshed only when getActivity() is non-null, which requires the
                // host to be a MainActivity.
                private void performLogout(final Preference logOut) {
                    // Each call builds a new BackupScheduler, whose cancelBackup removes all work
                    // carrying the backup tag.
                    new BackupScheduler(requireContext()).cancelBackup();
                    authManager.setSyncEnabled(false);
                    showErrorDialog(getString(R.string.account_logout_success));
                    logOut.setVisible(false);
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).refreshProfileHeader();
                    }
                }

                /**
                 * Called when the user taps on log out preference
                 */
                @Override
                public boolean onPreferenceClick(final Preference preference) {
                    // Logging out takes two steps: this confirmation, then signOut, whose callback
                    // runs performLogout. Cancel has a null listener, so it only closes the
                    // dialog.
                    showConfirmDialog(getString(R.string.logout_confirm),
                            getString(android.R.string.cancel),
                            getString(android.R.string.ok),
                            null,
                            (dialog, which) -> {

                                accountService.signOut(
                                        () -> performLogout(logOut)
                                );

                            });

                    return true;
                }
            });
        } else {
            logOut.setVisible(false);
        }

        // The archived-reminders entry is visible only while feature flag A is enabled, and this
        // is checked on every resume.
        if (!preferenceStore.isFeatureFlagAEnabled()) {
            this.findPreference("notify_archived_reminders").setVisible(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.INSTANCE.trackScreen("settings");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only "toolbar_theme" is handled and all other keys are ignored. The theme is re-applied
        // only when the host activity exists and is not finishing, and the cast requires the
        // application to be a FloatingNotesApplication.
        switch (key) {
            case "toolbar_theme": {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    FloatingNotesApplication application = (FloatingNotesApplication) getActivity().getApplication();
                    application.applyToolbarTheme();
                }
            }
            break;
        }
    }

    /**
     * Holds the string values read from AppSettings when it is built, so later writes to the
     * settings do not change it.
     */
    private static class PreferenceSnapshot {

        private final String toolbarTheme;

        private final String appTheme;

        private final String reminderType;

        private PreferenceSnapshot(AppSettings appSettings) {
            this.toolbarTheme = appSettings.getToolbarTheme();
            this.appTheme = appSettings.getAppThemeSettings();
            this.reminderType = appSettings.getNotesReminderType();
        }

        private String getReminderType() {
            return reminderType;
        }

        private String getToolbarTheme() {
            return toolbarTheme;
        }
    }
}
