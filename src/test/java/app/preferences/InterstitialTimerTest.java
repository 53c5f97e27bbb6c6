/*
 * Checks InterstitialTimer's decision against a stub remote-config source installed in
 * FeatureFlags. The stub answers the keys interstitials_enabled and interstitials_frequency and
 * returns 0 or false for any other key. The test moves the stored LAST_INTERSTITIAL time in
 * ADS_PREFERENCES to control whether the interval has passed, and flips the enabled flag to show
 * that both conditions are required.
 */
package app.preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.remoteconfig.ConfigSource;
import app.remoteconfig.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterstitialTimerTest {
    /**
     * Builds a ConfigSource stub whose initialize does nothing and whose keys must match exactly;
     * frequency is compared in the same units as the millisecond timestamps used below.
     */
    private static ConfigSource flags(boolean enabled, long frequency) {
        return new ConfigSource() {
            public void initialize() { }
            public long getLong(String key) { return "interstitials_frequency".equals(key) ? frequency : 0; }
            public boolean getBoolean(String key) { return "interstitials_enabled".equals(key) && enabled; }
        };
    }

    /**
     * The source lives on FeatureFlags' companion, which outlives a single test, so it is cleared
     * after each one.
     */
    @After
    public void noSource() {
        FeatureFlags.Companion.setConfigSource(null);
    }

    @Test
    public void interstitialOnlyWhenEnabledAndTheIntervalHasPassed() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore();
        InterstitialTimer timer = new InterstitialTimer(context, store);
        FeatureFlags.Companion.setConfigSource(flags(true, 60_000));
        assertFalse(timer.shouldShowInterstitial());
        // Repeated calls without moving the stored time stay false: even with the flag on, the
        // interval alone blocks the ad.
        assertFalse(timer.shouldShowInterstitial());
        store.putLong(context, "ADS_PREFERENCES", "LAST_INTERSTITIAL", System.currentTimeMillis() - 61_000);
        // Last shown 61 000 ms ago, which exceeds the 60 000 ms frequency, so the ad is due.
        assertTrue(timer.shouldShowInterstitial());
        FeatureFlags.Companion.setConfigSource(flags(false, 60_000));
        // The same elapsed time gives false once the flag is off, so the flag is checked as well
        // as the interval.
        assertFalse(timer.shouldShowInterstitial());
    }
}
