package app.versions;

import android.content.Context;

import app.preferences.PreferenceStore;

/** The version of the last feature promo recorded on this device; -1 while none is. */
public class PromoVersionStore {
    private final Context context;
    private final PreferenceStore preferences = new PreferenceStore();

    public PromoVersionStore(Context context) {
        this.context = context;
    }

    public int getShownVersion() {
        return preferences.getInt2(context, "userSettings", "promo_version_shown", -1);
    }

    public void setShownVersion(int version) {
        preferences.putInt(context, "userSettings", "promo_version_shown", version);
    }
}
