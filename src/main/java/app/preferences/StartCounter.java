/*
 * Counts app starts in the "OnStartCounterPreferences" file and keeps the stored count between 0
 * and 5; a missing value reads as 0.
 */
package app.preferences;

import android.content.Context;

public final class StartCounter {

    public static final Companion Companion = new Companion();

    private final Context context;
    private final PreferenceStore preferences;

    public StartCounter(Context context, PreferenceStore sharedPreferencesManager) {
        this.context = context;
        this.preferences = sharedPreferencesManager;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    private void setStartCount(int count) {
        preferences.putInt(context, "OnStartCounterPreferences", "ON_START_COUNT", count);
    }

    public int getStartCount() {
        return preferences.getInt2(context, "OnStartCounterPreferences", "ON_START_COUNT", 0);
    }

    // The count stops growing once it reaches 5.
    public void incrementStartCount() {
        // Example: a stored 4 passes the check, is read again and is written as 5; a stored 5
        // fails the check, so nothing is written.
        if (getStartCount() < 5) {
            setStartCount(getStartCount() + 1);
        }
    }
}
