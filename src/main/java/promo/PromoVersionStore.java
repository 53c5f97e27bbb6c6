package promo;

import android.content.Context;

import app.preferences.PreferenceStore;

/** The last version recorded for the upgrade check; -1 until one is recorded. */
public class PromoVersionStore {

    private final Context context;
    private final PreferenceStore preferences = new PreferenceStore();

    public PromoVersionStore(Context context) {
        this.context = context;
    }

    public int getVersion() {
        return preferences.getInt2(context, "userSettings", "promo_version", -1);
    }

    public void setVersion(int version) {
        preferences.putInt(context, "userSettings", "promo_version", version);
    }
}
