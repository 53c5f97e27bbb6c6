/*
 * Resolves the user's ad consent level, caches it and keeps it across launches. The cached level
 * is static, and the constructor reloads it from SharedPreferences, where it is stored as an enum
 * ordinal. requestConsentStatus answers from the cache at once. Otherwise it asks the consent
 * library, maps the answer to a ConsentLevel, caches and saves it, and then calls back. A failed
 * update calls onFallback and caches nothing. configure changes the preference file and key, so it
 * must run before the constructor to affect the first load.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import kotlin.NoWhenBranchMatchedException;

/**
 * Convenience wrapper around Google's Consent library for Android.
 * Also retrieves personalized ads consent based on the user's EEA location data.
 */
public final class ConsentManager {
    /**
     * Null means no level has been resolved, loaded or set yet, and requestConsentStatus then goes
     * to the network.
     */
    private static ConsentLevel currentStatus;
    /**
     * Both reads and writes use these names, so a value saved under the old names is not found
     * after they change.
     */
    private static String preferenceKey = "Consent";
    private static String preferencesName = "GDPR";
    private Context context;
    private final ConsentInformation consentInformation;
    public static final ConsentManagerCompanion companion = new ConsentManagerCompanion(null);

    public ConsentManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(consentInformation, "getInstance(context)");
        this.consentInformation = consentInformation;
        // The saved value is a ConsentLevel ordinal: 2 loads NON_RELEVANT, while the default -1
        // leaves the shared level as it was.
        int loadSavedStatus = loadSavedStatus();
        if (loadSavedStatus >= 0) {
            currentStatus = ConsentLevel.values()[loadSavedStatus];
        }

        // Add Test Devices for GDPR Debug
        for (String device : AdManager.companion.getTestDeviceIds()) {
            this.consentInformation.addTestDevice(device);
        }
    }

    public static final ConsentLevel getCurrentStatus() {
        return currentStatus;
    }

    /**
     * These static accessors let the anonymous listener reach this instance's fields.
     */
    public static final ConsentInformation getConsentInformation(ConsentManager manager) {
        return manager.consentInformation;
    }

    public static final void setCurrentStatus(ConsentLevel status) {
        currentStatus = status;
    }

    public static final void saveStatus(ConsentManager manager, int consentLevel) {
        manager.persistStatus(consentLevel);
    }

    public static final void setPreferencesName(String name) {
        preferencesName = name;
    }

    public static final void setPreferenceKey(String key) {
        preferenceKey = key;
    }

    private int loadSavedStatus() {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getInt(preferenceKey, -1);
    }

    private void persistStatus(int consentLevel) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(preferenceKey, consentLevel);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Returns the cached consent level, or requests a consent info update with the app id
     * provided in the AdManager class
     */
    public final void requestConsentStatus(final ConsentCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ConsentLevel consentLevel = currentStatus;
        // On the cached path the callback runs synchronously, before this method returns.
        if (consentLevel != null) {
            callback.onConsentStatus(consentLevel);
            return;
        }
        String[] publisherIds = {AdManager.companion.getAppId()};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
                ConsentLevel consentLevel;
                // Outside the EEA the library's status is ignored and NOT_EEA is used, which later
                // yields a request without the non-personalized extra.
                if (!getConsentInformation(ConsentManager.this).isRequestLocationInEeaOrUnknown()) {
                    consentLevel = ConsentLevel.NOT_EEA;
                } else {
                    // Inside the EEA, or when the location is unknown, PERSONALIZED maps to
                    // RELEVANT, NON_PERSONALIZED to NON_RELEVANT and UNKNOWN to UNKNOWN.
                    switch (consentStatus) {
                        case UNKNOWN:
                            consentLevel = ConsentLevel.UNKNOWN;
                            break;
                        case PERSONALIZED:
                            consentLevel = ConsentLevel.RELEVANT;
                            break;
                        case NON_PERSONALIZED:
                            consentLevel = ConsentLevel.NON_RELEVANT;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                // The level is cached, then saved, then passed on. For example, an EEA user with
                // PERSONALIZED status caches RELEVANT and saves ordinal 3. An UNKNOWN result is
                // cached too, so later requests stop asking the library.
                setCurrentStatus(consentLevel);
                ConsentLevel currentStatus = getCurrentStatus();
                Intrinsics.checkNotNull(currentStatus);
                saveStatus(ConsentManager.this, currentStatus.ordinal());

                ConsentLevel currentStatus2 = getCurrentStatus();
                Intrinsics.checkNotNull(currentStatus2);
                callback.onConsentStatus(currentStatus2);
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Intrinsics.checkNotNullParameter(errorDescription, "errorDescription");
                // Nothing is cached on failure, so the next request tries the network again.
                callback.onFallback();
            }
        });
    }

    /**
     * Applies the user's consent choice to the consent library and stores it
     *
     * @param consentLevel consentLevel of the user
     */
    public final void setConsent(ConsentLevel consentLevel) {
        Intrinsics.checkNotNullParameter(consentLevel, "consent");
        // NOT_EEA and UNKNOWN both become the library's UNKNOWN, but the cache keeps the exact
        // level passed in.
        ConsentStatus consentStatus = consentLevel == ConsentLevel.RELEVANT ? ConsentStatus.PERSONALIZED : consentLevel == ConsentLevel.NON_RELEVANT ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.UNKNOWN;
        ConsentInformation.getInstance(context).setConsentStatus(consentStatus);
        currentStatus = consentLevel;
        Intrinsics.checkNotNull(consentLevel);
        persistStatus(consentLevel.ordinal());
    }

    public static final class ConsentManagerCompanion {
        private ConsentManagerCompanion() {
        }

        public ConsentManagerCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Configures preferences file and field keys
         *
         * @param name     name of preference key settings file
         * @param semantic internal name of the preference setting
         */
        public final void configure(String name, String semantic) {
            Intrinsics.checkNotNullParameter(name, "fileName");
            Intrinsics.checkNotNullParameter(semantic, "keyName");
            ConsentManager.setPreferencesName(name);
            ConsentManager.setPreferenceKey(semantic);
        }
    }

    /**
     * [ConsentLevel] currently in use
     */
    public enum ConsentLevel {
        /**
         * Ordinals are persisted, so reordering or inserting constants changes what saved values
         * mean.
         */
        NOT_EEA,
        UNKNOWN,
        NON_RELEVANT,
        RELEVANT
    }

    /**
     * Whether the reported location of the user is part of the European Economic Area
     */
    public enum EeaRegion {
        NOT_EEA,
        EEA
    }

    /**
     * Receives the outcome of requestConsentStatus: a level, or onFallback when the update failed.
     */
    public interface ConsentCallback {
        void onConsentStatus(ConsentLevel consentStatus);

        void onFallback();
    }
}
