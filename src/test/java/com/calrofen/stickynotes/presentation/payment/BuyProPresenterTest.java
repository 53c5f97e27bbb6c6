/*
 * Tests BuyProPresenter directly with a view whose callbacks append to the shared list shown, so
 * each assertion checks exactly which view calls happened and in what order. open builds a
 * presenter with origin app and dialog type banner and idles the main looper so its start-up
 * billing work has run before it returns. pro reads feature flag A through a new AppSettings, and
 * the tests treat that flag as the pro state.
 */
package com.calrofen.stickynotes.presentation.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEvents.AnalyticsOrigin;
import analytics.AnalyticsEvents.DialogType;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

/** The subscription purchase over the unpaid Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuyProPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each view call adds one entry: showPrice adds the price string itself, and every other
     * callback adds a short tag such as "cancelled".
     */
    private final List<String> shown = new ArrayList<>();

    private BuyProPresenter open() {
        BuyProPresenter presenter = new BuyProPresenter(context, AnalyticsOrigin.app, DialogType.banner,
                new BuyProPresenter.BuyProView() {
                    public void onPurchaseSuccess() { shown.add("success"); }
                    public void onCancelled() { shown.add("cancelled"); }
                    public void onAlreadyOwned() { shown.add("owned"); }
                    public void showPrice(String price) { shown.add(price); }
                    public void onBillingUnsupported() { shown.add("unsupported"); }
                    public void showFatalError() { shown.add("fatal"); }
                    public void showRetry() { shown.add("retry"); }
                    public void showPending() { shown.add("pending"); }
                });
        // Without this idle the presenter's first view callbacks would not yet be in shown when
        // the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return presenter;
    }

    private boolean pro() {
        return new AppSettings(context, new PreferenceStore()).isFeatureFlagAEnabled();
    }

    @Test
    public void unpaidShowsPriceAndOnlyABoughtSubscriptionMakesPro() {
        BuyProPresenter presenter = open();
        // With no purchases on record, opening calls only showPrice.
        assertEquals("[$1.99/month]", shown.toString());
        assertFalse(pro());

        // launchPurchaseFlow takes an Activity, and one built without setup is enough here.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        presenter.launchPurchaseFlow(activity);
        BillingClient.finishPurchaseFlow(context, BillingClient.BillingResponseCode.USER_CANCELED, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pro());

        presenter.launchPurchaseFlow(activity);
        BillingClient.finishPurchaseFlow(context, BillingClient.BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled flow adds "cancelled" and a purchased one adds "success"; the price is not
        // shown again between them.
        assertEquals("[$1.99/month, cancelled, success]", shown.toString());
        assertTrue(pro());
    }

    @Test
    public void pendingShowsPendingAndRestoreFindsEarlierPurchase() {
        // A PENDING purchase found at open leads to showPending and leaves pro off.
        BillingClient.addPurchase(context, "pro_subscription", "subs", Purchase.PurchaseState.PENDING);
        open();
        assertEquals("[pending]", shown.toString());
        assertFalse(pro());

        // A PURCHASED record for the same product makes the next presenter report onAlreadyOwned
        // and turn pro on; shown is never cleared between opens, hence two entries.
        BillingClient.addPurchase(context, "pro_subscription", "subs", Purchase.PurchaseState.PURCHASED);
        open();
        assertEquals("[pending, owned]", shown.toString());
        assertTrue(pro());
    }
}
