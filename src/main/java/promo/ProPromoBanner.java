/*
 * Supplies a promo banner for the pro upgrade, with its title, icon and button text taken from
 * string and drawable resources. Both click actions first record in the settings that the promo
 * was dismissed. The primary action then opens the purchase screen, and the secondary one only
 * sends an analytics event. shouldShow reads that dismissal flag, so after either click the banner
 * stops qualifying.
 */
package promo;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.preferences.AppSettings;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.payment.BuyProActivity;

import analytics.AnalyticsTracker;

import analytics.AnalyticsEvents;

import events.ProUpgradeRequest;
import events.ProUpgradeShown;

public final class ProPromoBanner implements PromoItem {

    private Context context;
    private AppSettings userPreferences;

    public ProPromoBanner(Context context, AppSettings userPreferences) {
        // Throws at construction if either argument is null, so the later getters can use both
        // fields without null checks.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userPreferences, "userPreferences");
        this.context = context;
        this.userPreferences = userPreferences;
    }

    @Override
    public final int getIconTint() {
        // Zero is returned as the tint value.
        return 0;
    }

    @Override
    public final String getTitle() {
        String string = this.context.getString(R.string.promo_become_pro_today);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.promo_become_pro_today)");
        return string;
    }

    @Override
    public final int getIcon() {
        return R.drawable.ic_app_pro;
    }

    @Override
    public final String getActionText() {
        String string = this.context.getString(R.string.promo_learn_more);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.promo_learn_more)");
        return string;
    }

    @Override
    public final void trackShown() {
        // Sends a "shown" analytics event each time it is called.
        AnalyticsTracker.INSTANCE.track(new ProUpgradeShown());
    }


    @Override
    public final View.OnClickListener getPrimaryClickListener() {
        // Marks the promo as dismissed before opening the purchase screen, tagged with app origin
        // and banner dialog type.
        return (v) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            this.userPreferences.setDismissedPromo(true);
            BuyProActivity.start(this.context, AnalyticsEvents.AnalyticsOrigin.app, AnalyticsEvents.DialogType.banner);
        };
    }

    @Override
    public final View.OnClickListener getSecondaryClickListener() {
        // Dismisses the promo and records an upgrade request event, but opens no screen.
        return (v) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            this.userPreferences.setDismissedPromo(true);
            AnalyticsTracker.INSTANCE.track(new ProUpgradeRequest());
        };
    }

    @Override
    public final boolean shouldShow() {
        // True only when feature flag A is off and the promo has not been dismissed.
        return !this.userPreferences.isFeatureFlagAEnabled() && !this.userPreferences.isDismissedPromo();
    }
}
