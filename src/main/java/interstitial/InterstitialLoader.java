package interstitial;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdManager;
import app.ads.ConsentManager;

/**
 * Loads one interstitial ad for the activity, shows it once loaded, and tells the listener when
 * the app may go on: when the ad is closed, or at once when none could be loaded.
 */
public final class InterstitialLoader {

    public InterstitialLoader(final Activity activity, String interstitialUnitId, ConsentManager.ConsentLevel level, final Listener listener) {
        // The same request as the banner's: non-personalized ads unless consent is known
        InterstitialAd.load(activity, interstitialUnitId, AdManager.buildAdRequest(level), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        listener.onAdDone();
                    }
                });
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdDone();
            }
        });
    }

    public interface Listener {
        /** The ad was closed or none could be shown. */
        void onAdDone();
    }
}
