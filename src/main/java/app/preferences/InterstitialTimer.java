/*
 * Decides whether an interstitial may be shown by comparing the time of the last recorded showing,
 * stored as epoch milliseconds in the "ADS_PREFERENCES" file, with an interval from FeatureFlags.
 * Callers check shouldShowInterstitial and then call recordInterstitialShown after a showing, so
 * the interval starts again.
 */
package app.preferences;

import android.content.Context;

import app.remoteconfig.FeatureFlags;

public final class InterstitialTimer {

    public static final Companion Companion = new Companion();

    private final Context context;
    private final PreferenceStore preferences;
    private final FeatureFlags featureFlags;

    public InterstitialTimer(Context context, PreferenceStore preferences) {
        this.context = context;
        this.preferences = preferences;
        this.featureFlags = new FeatureFlags();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public final void recordInterstitialShown() {
        preferences.putLong(context, "ADS_PREFERENCES", "LAST_INTERSTITIAL", System.currentTimeMillis());
    }

    public final boolean shouldShowInterstitial() {
        if (!featureFlags.isInterstitialsEnabled()) {
            return false;
        }

        long lastShown = preferences.getLong2(context, "ADS_PREFERENCES", "LAST_INTERSTITIAL");
        if (lastShown == 0L) {
            // No timestamp yet: start the interval now instead of showing right away.
            recordInterstitialShown();
            return false;
        }

        // Example: last shown at 10_000, frequency 5_000 and now 15_001 gives true; at exactly
        // 15_000 the strict comparison still gives false.
        return lastShown + featureFlags.getInterstitialsFrequency() < System.currentTimeMillis();
    }
}
