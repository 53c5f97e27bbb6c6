/*
 * Reads and writes user settings as typed values in the shared-preferences file "userSettings"
 * through the injected PreferenceStore, with each setter and its getter using the same key string.
 * Getters supply a default when a key was never written, either through the store's default
 * parameter or, for strings, by replacing a null result. Changing the list mode also reports a
 * readable name for the mode as an analytics user property before the number is stored. Each of
 * the two string-valued flags is set by writing one of two fixed values and reads back as enabled
 * only on an exact match.
 */
package app.preferences;

import android.content.Context;

import analytics.AnalyticsKey;
import analytics.AnalyticsKey.ListMode;
import analytics.AnalyticsTracker;

public class AppSettings {

    /**
     * Passed to every store call; the store opens the named preferences file from it on each read
     * and write.
     */
    private final Context context;
    private final PreferenceStore preferences;

    public AppSettings(Context context, PreferenceStore preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public void setFirstPropertiesSet(boolean firstPropertiesSet) {
        preferences.putBoolean(context, "userSettings", "FIRST_PROPERTIES_SET", firstPropertiesSet);
    }

    /**
     * Takes a boxed Boolean that is unboxed for putBoolean, so passing null throws a
     * NullPointerException; the same holds for the other setters with a Boolean parameter.
     */
    public void setFloatingServiceActive(Boolean active) {
        preferences.putBoolean(context, "userSettings", "floating_service_active", active);
    }

    public void setLastBackgroundId(int backgroundId) {
        preferences.putInt(context, "userSettings", "last_background_id", backgroundId);
    }

    public void setLastIconId(int iconId) {
        preferences.putInt(context, "userSettings", "last_icon_id", iconId);
    }

    /**
     * The analytics property is set before the value is stored, and both come from the same int,
     * so the reported name matches what getListMode later returns.
     */
    public void setListMode(int listMode) {
        AnalyticsTracker.INSTANCE.setUserProperty(AnalyticsKey.list_mode.name(), listModeName(listMode));
        preferences.putInt(context, "userSettings", "LIST_MODE", listMode);
    }

    /**
     * Maps 0 to multi and 1 to single; every other value, including the -1 that getListMode
     * returns when nothing is stored, maps to unset.
     */
    private String listModeName(int listMode) {
        return listMode != 0 ? listMode != 1 ? ListMode.unset.name() : ListMode.single.name() : ListMode.multi.name();
    }

    public void setNoteInitDone(boolean done) {
        preferences.putBoolean(context, "userSettings", "NOTE_INIT_DONE", done);
    }

    /**
     * Writes the value that isFeatureFlagAEnabled reads as off; any stored value other than the
     * one enableFeatureFlagA writes counts as disabled.
     */
    public void resetFeatureFlagA() {
        preferences.putString(context, "userSettings", "iI7f7eA36y", "UJo1QUg3HK");
    }

    public void enableFeatureFlagA() {
        preferences.putString(context, "userSettings", "iI7f7eA36y", "FVavwG86Ua");
    }

    /**
     * Same pattern as flag A, under its own key and with its own pair of values.
     */
    public void resetFeatureFlagB() {
        preferences.putString(context, "userSettings", "iIk0deA36y", "UJo1QUdm9K");
    }

    public void enableFeatureFlagB() {
        preferences.putString(context, "userSettings", "iIk0deA36y", "FVavw83jUa");
    }

    public void setShowDialogWhenCreatingScheduleNote(Boolean show) {
        preferences.putBoolean(context, "userSettings", "show_dialog_when_creating_schedule_note", show);
    }

    /**
     * The store returns null for an absent string key, so the null check is what supplies the "3"
     * default.
     */
    public String getAppThemeSettings() {
        String str = preferences.getString2(context, "userSettings", "app_theme_settings");
        if (str == null) {
            return "3";
        }
        return str;
    }

    public int getBackupFrequency() {
        return preferences.getInt2(context, "userSettings", "backup_frequency", 1);
    }

    public boolean isDismissedPromo() {
        return preferences.getBoolean2(context, "userSettings", "DISMISSED_PROMO", false);
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean2(context, "userSettings", "FIRST_LAUNCH", true);
    }

    public boolean isFirstPropertiesSet() {
        return preferences.getBoolean2(context, "userSettings", "FIRST_PROPERTIES_SET", false);
    }

    public boolean isFloatingServiceActive() {
        return preferences.getBoolean2(context, "userSettings", "floating_service_active", true);
    }

    /**
     * Unlike the other string getters, this one has no default and returns null when nothing was
     * stored.
     */
    public String getNotesFontSize() {
        return preferences.getString2(context, "userSettings", "notes_font_size");
    }

    public int getLastBackgroundId() {
        return preferences.getInt2(context, "userSettings", "last_background_id", 0);
    }

    public int getLastIconId() {
        return preferences.getInt2(context, "userSettings", "last_icon_id", 1);
    }

    /**
     * -1 means no mode has been chosen yet; listModeName maps it to unset.
     */
    public int getListMode() {
        return preferences.getInt2(context, "userSettings", "LIST_MODE", -1);
    }

    public boolean isNotifyAppUpgrade() {
        return preferences.getBoolean2(context, "userSettings", "NOTIFY_APP_UPGRADE", true);
    }

    /**
     * A missing entry reads as "0", the same fallback getToolbarTheme uses.
     */
    public String getNotesReminderType() {
        String str =  preferences.getString2(context, "userSettings", "notes_reminder_type");
        if (str == null) {
            return "0";
        }
        return str;
    }

    public boolean isRunOnBoot() {
        return preferences.getBoolean2(context, "userSettings", "run_on_boot", true);
    }

    public boolean isRestoreAlarmsEnabled() {
        return preferences.getBoolean2(context, "userSettings", "restore_alarms", true);
    }

    public boolean shouldShowKeyboard() {
        return preferences.getBoolean2(context, "userSettings", "show_keyboard", true);
    }

    public boolean isShowDialogWhenCreatingScheduleNote() {
        return preferences.getBoolean2(context, "userSettings", "show_dialog_when_creating_schedule_note", true);
    }

    public String getToolbarTheme() {
        String str =  preferences.getString2(context, "userSettings", "toolbar_theme");
        if (str == null) {
            return "0";
        }
        return str;
    }

    public boolean isNotifyArchivedReminders() {
        return preferences.getBoolean2(context, "userSettings", "notify_archived_reminders", true);
    }

    public boolean isDarkColorsWarningDismissed() {
        return preferences.getBoolean2(context, "userSettings", "dark_colors_warning_dismissed", false);
    }

    public boolean isNoteInitDone() {
        return preferences.getBoolean2(context, "userSettings", "NOTE_INIT_DONE", false);
    }

    /**
     * True only when the stored string equals the value enableFeatureFlagA writes; an absent key
     * (null) or the value written by resetFeatureFlagA gives false.
     */
    public boolean isFeatureFlagAEnabled() {
        String string = preferences.getString2(context, "userSettings", "iI7f7eA36y");
        return string != null && "FVavwG86Ua".equals(string);
    }

    /**
     * Same check as flag A, against the value written by enableFeatureFlagB.
     */
    public boolean isFeatureFlagBEnabled() {
        String string = preferences.getString2(context, "userSettings", "iIk0deA36y");
        return string != null && "FVavw83jUa".equals(string);
    }

    public void setAppThemeSettings(String appTheme) {
        preferences.putString(context, "userSettings", "app_theme_settings", appTheme);
    }

    public void setBackupFrequency(int frequency) {
        preferences.putInt(context, "userSettings", "backup_frequency", frequency);
    }

    public void setDarkColorsWarningDismissed(Boolean dismissed) {
        preferences.putBoolean(context, "userSettings", "dark_colors_warning_dismissed", dismissed);
    }

    public void setDismissedPromo(boolean dismissed) {
        preferences.putBoolean(context, "userSettings", "DISMISSED_PROMO", dismissed);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.putBoolean(context, "userSettings", "FIRST_LAUNCH", firstLaunch);
    }

    /**
     * Defaults to false, so sync stays off until setSyncEnabled(true) has been called.
     */
    public boolean isSyncEnabled() {
        return preferences.getBoolean2(context, "userSettings", "sync_enabled", false);
    }

    public void setSyncEnabled(boolean enabled) {
        preferences.putBoolean(context, "userSettings", "sync_enabled", enabled);
    }
}
