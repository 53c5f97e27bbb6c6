/*
 * Drives BuyProActivity end to end under Robolectric, starting it with the ORIGIN and
 * PURCHASE_ORIGIN extras. The first test checks the price label. It then checks that a cancelled
 * purchase keeps the purchase buttons visible with feature flag A off, and that a completed one
 * turns flag A on, shows PaymentSuccessFragment and, on Start, opens LoginActivity and finishes.
 * The second test backs out of one screen right after setup, then opens another with an owned
 * subscription already on record. After each step the main looper is idled, so posted billing
 * answers and fragment transactions have run before anything is asserted.
 */
package com.calrofen.stickynotes.presentation.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.calrofen.stickynotes.presentation.login.LoginActivity;
import com.fourtwentyfour.noteit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuyProActivityTest {
    @Test
    public void buyingTheSubscriptionMakesProAndLeadsToLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyProActivity.class)
                .putExtra("ORIGIN", "app").putExtra("PURCHASE_ORIGIN", "banner");
        BuyProActivity activity = Robolectric.buildActivity(BuyProActivity.class, intent).setup().get();
        // Without this idle the price label would be read before the posted price result is
        // applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$1.99/month", ((TextView) activity.findViewById(R.id.labelPriceTag)).getText().toString());

        activity.findViewById(R.id.payButton).performClick();
        // The test supplies the billing answer itself: USER_CANCELED with purchase state 0 must
        // leave the screen on its purchase buttons.
        BillingClient.finishPurchaseFlow(activity, BillingClient.BillingResponseCode.USER_CANCELED, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchaseButtonsView).getVisibility());
        // Flag A is the setting the purchase turns on, so after a cancelled flow it must still
        // read false.
        assertFalse(new AppSettings(activity, new PreferenceStore()).isFeatureFlagAEnabled());

        activity.findViewById(R.id.payButton).performClick();
        // A second click starts a new flow, and OK with PURCHASED is the only answer in this test
        // expected to turn flag A on.
        BillingClient.finishPurchaseFlow(activity, BillingClient.BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new AppSettings(activity, new PreferenceStore()).isFeatureFlagAEnabled());
        // After the purchase, the fragment container must now hold the success fragment rather
        // than the purchase view.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof PaymentSuccessFragment);

        activity.findViewById(R.id.buttonStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Start must launch LoginActivity and finish this screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Billing answers that come after the screen is gone don't crash it. */
    @Test
    public void aProUserAndBackWhileThePriceLoads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyProActivity.class)
                .putExtra("ORIGIN", "app").putExtra("PURCHASE_ORIGIN", "banner");
        // The screen is backed out of and destroyed before the looper idles, so billing answers
        // queued during setup arrive only after destruction; the test passes if that idle throws
        // nothing.
        ActivityController<BuyProActivity> free = Robolectric.buildActivity(BuyProActivity.class, intent).setup();
        free.get().onBackPressed();
        free.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(free.get().isFinishing());

        // An owned pro_subscription of type subs is recorded and flag A set before the second
        // screen opens, which must then show PaymentSuccessFragment at once.
        BillingClient.addPurchase(RuntimeEnvironment.getApplication(), "pro_subscription", "subs", Purchase.PurchaseState.PURCHASED);
        new AppSettings(RuntimeEnvironment.getApplication(), new PreferenceStore()).enableFeatureFlagA();
        BuyProActivity pro = Robolectric.buildActivity(BuyProActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pro.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PaymentSuccessFragment);
    }
}
