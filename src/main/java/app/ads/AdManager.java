/*
 * Requests banner and interstitial ads once the user's consent level is known. requestBanner and
 * requestInterstitial ask the shared ConsentManager for a level, and then loadBanner or
 * loadInterstitialAd runs with that level. buildAdRequest turns the level into an AdRequest and
 * marks it non-personalized for NON_RELEVANT or UNKNOWN. The app id, the test device ids and the
 * ConsentManager are static, so every instance shares them. AdManagerCompanion.initialize must run
 * before any request, because it starts the SDK, stores the app id and creates the ConsentManager
 * that getConsentManager otherwise refuses to return.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import interstitial.InterstitialLoader;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AdManager {
    // Stays null until initialize or setConsentManager runs, and getConsentManager throws while it
    // is null.
    public static ConsentManager consentManager;

    // Set by initialize and read by ConsentManager.requestConsentStatus as the only publisher id
    // of a consent update.
    private static String appId;

    public static final AdManagerCompanion companion = new AdManagerCompanion(null);
    // Read only when initialize builds the SDK request configuration and when the ConsentManager
    // constructor registers test devices, so a change made afterwards reaches neither.
    private static List<String> testDeviceIds = CollectionsKt.listOf(
            "02F43714D6A1A14CE494A428C42B9A47",
            "4CDF0C32A7ABEDD6FA84586F982F55D2",
            "1432EBC5A3604822D9C404DF527287D6",
            "9C9FD6ED79E9F452E3303DD95AAB6137",
            "FC92D09172FEB47F52FD8ACEC7DCCA15",
            "C0C27D3D55B46977004FB1AF2C0DCECC",
            "CA8DB96FD2ED2CFF0295AD1B34ABF8FB",
            "18E538F4F5640FE467BD1B1420FF5F2E",
            "BE8D7508166863B69A0C69BBA5EE40C8",
            "68D599262501168F2A7F9BF022A2BA6C",
            "9676FF41339A5F34D4BF302859F42E24",
            "CD813EE95F884774DD3B05EE99A19753",
            "E7AD1B5B2A133BDB833ABD15BF35AE03",
            "32A573EE32157920D44784B578DEEAB8",
            "BA00145975988B32CEB9AC1926DA9900",
            "88016843EF51F466CED5D29516015845"
    );

    public static final String getAppId() {
        return appId;
    }

    public static final List getTestDeviceIds() {
        return testDeviceIds;
    }

    public static final void setAppId(String appId) {
        AdManager.appId = appId;
    }

    public static final void setTestDeviceIds(List testDeviceIds) {
        AdManager.testDeviceIds = testDeviceIds;
    }

    /**
     * @param activity         The activity that's calling for the ad.
     * @param bannerUnitId     The ad unit id for the banner ad.
     * @param anchorView       FrameLayout the ad view is added to, if not null
     * @param level            ConsentLevel which was gained via consent management
     * @param maxAdContentRate Value stored as the ad view's tag
     */
    public void loadBanner(Activity activity, String bannerUnitId, FrameLayout anchorView,
                           ConsentManager.ConsentLevel level, final String maxAdContentRate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bannerUnitId, "bannerUnitId");
        Intrinsics.checkNotNullParameter(level, "consentStatus");
        // A new AdView is made on every call, so calling twice with the same anchor adds two views
        // to it.
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerUnitId);
        adView.setAdSize(getAdSize(activity));
        // With a null anchor the ad still loads, but this method attaches the view nowhere.
        if (anchorView != null) {
            anchorView.addView(adView);
        }

        // The content-rate string is kept only as the view's tag, and the request below is built
        // from the consent level alone.
        adView.setTag(maxAdContentRate);
        adView.loadAd(buildAdRequest(level));
    }

    /** The request for a banner or an interstitial at this consent level. */
    public static AdRequest buildAdRequest(ConsentManager.ConsentLevel level) {
        AdRequest.Builder adBuilder = new AdRequest.Builder();

        // Request non-personalized ads unless consent is known
        if (level == ConsentManager.ConsentLevel.NON_RELEVANT || level == ConsentManager.ConsentLevel.UNKNOWN) {
            // The extra is registered for the AdMob adapter. NOT_EEA and RELEVANT skip this branch
            // and get a plain request.
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return adBuilder.build();
    }

    // Only constructs an InterstitialLoader with the consent level and listener, and keeps no
    // reference to it.
    private void loadInterstitialAd(Activity activity, String interstitialUnitId, ConsentManager.ConsentLevel level, InterstitialLoader.Listener listener) {
        new InterstitialLoader(activity, interstitialUnitId, level, listener);
    }

    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp and truncates the result: 1080 px at density
        // 2.625 gives 411.43, which the cast turns into 411.
        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for the current orientation and screen width in dp
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        // Throws if the SDK returned null, so callers always get a size.
        Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc\u2026AdSize(activity, adWidth)");
        return adSize;
    }

    public void requestBanner(final Activity activity, final String bannerUnitId,
                              final FrameLayout anchorView, final String maxAdContentRate) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bannerUnitId, "bannerUnitId");
        // The callback runs at once when a level is already cached, or later after a consent
        // update over the network. In either case one of its methods loads the banner.
        AdManager.companion.getConsentManager().requestConsentStatus(new ConsentManager.ConsentCallback() {
            @Override
            public void onFallback() {
                // A failed consent update falls back to UNKNOWN, which buildAdRequest treats as
                // non-personalized.
                AdManager.this.loadBanner(activity, bannerUnitId, anchorView, ConsentManager.ConsentLevel.UNKNOWN, maxAdContentRate);
            }

            @Override
            public void onConsentStatus(ConsentManager.ConsentLevel consentStatus) {
                Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
                AdManager.this.loadBanner(activity, bannerUnitId, anchorView, consentStatus, maxAdContentRate);
            }
        });
    }

    public void requestInterstitial(final Activity activity, final String interstitialUnitId, final InterstitialLoader.Listener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(interstitialUnitId, "interstitialUnitId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Follows the same consent flow as requestBanner but ends in an interstitial load.
        AdManager.companion.getConsentManager().requestConsentStatus(new ConsentManager.ConsentCallback() {
            @Override
            public void onFallback() {
                AdManager.this.loadInterstitialAd(activity, interstitialUnitId, ConsentManager.ConsentLevel.UNKNOWN, listener);
            }

            @Override
            public void onConsentStatus(ConsentManager.ConsentLevel consentStatus) {
                Intrinsics.checkNotNullParameter(consentStatus, "consentStatus");
                AdManager.this.loadInterstitialAd(activity, interstitialUnitId, consentStatus, listener);
            }
        });
    }

    // Access point for AdManager's static state. Its one shared instance is AdManager.companion,
    // and its accessors forward to the static fields.
    public static final class AdManagerCompanion {
        private AdManagerCompanion() {
        }

        public AdManagerCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final ConsentManager getConsentManager() {
            ConsentManager consentManager = AdManager.consentManager;
            if (consentManager != null) {
                return consentManager;
            }
            // Throws when initialize has not run, so the null return after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("gdprManager");
            return null;
        }

        public final void setConsentManager(ConsentManager consentManager) {
            Intrinsics.checkNotNullParameter(consentManager, "<set-?>");
            AdManager.consentManager = consentManager;
        }

        public final String getAppId() {
            return AdManager.getAppId();
        }

        public final void setAppId(String str) {
            AdManager.setAppId(str);
        }

        public final List<String> getTestDeviceIds() {
            return AdManager.getTestDeviceIds();
        }

        public final void setTestDeviceIds(List<String> list) {
            Intrinsics.checkNotNullParameter(list, "<set-?>");
            AdManager.setTestDeviceIds(list);
        }

        public final void addTestDevice(String testDeviceId) {
            Intrinsics.checkNotNullParameter(testDeviceId, "testDevice");
            // Builds a new list with the id appended and does not remove duplicates. It takes
            // effect only if it runs before initialize.
            setTestDeviceIds(CollectionsKt.plus(getTestDeviceIds(), testDeviceId));
        }

        public final void initialize(Context context, String appId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(appId, "publisherId");
            MobileAds.initialize(context);
            // Order matters here. The request configuration reads the test device ids, and the app
            // id is stored before the ConsentManager is built so that its consent requests can
            // read it. The ConsentManager constructor reads the test device ids again.
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(getTestDeviceIds()).build();
            Intrinsics.checkNotNullExpressionValue(requestConfiguration, "Builder()\n              \u2026\n                .build()");
            MobileAds.setRequestConfiguration(requestConfiguration);
            // Set reduced app volume for ads
            MobileAds.setAppVolume(0.5f);
            AdManager.companion.setAppId(appId);
            // Replaces any earlier ConsentManager. The cached consent level is static, so it
            // survives the replacement.
            setConsentManager(new ConsentManager(context));
        }

    }
}
