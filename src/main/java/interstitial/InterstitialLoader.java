package interstitial;

import android.app.Activity;

import app.ads.ConsentManager;

/**
 * Loads one interstitial ad for the activity and tells the listener when the app may go on. No ad
 * network is reachable here, so no ad fills and the listener hears at once that the ad is done.
 */
public final class InterstitialLoader {

    public InterstitialLoader(Activity activity, String interstitialUnitId, ConsentManager.ConsentLevel level, Listener listener) {
        listener.onAdDone();
    }

    public interface Listener {
        /** The ad was closed or none could be shown. */
        void onAdDone();
    }
}
