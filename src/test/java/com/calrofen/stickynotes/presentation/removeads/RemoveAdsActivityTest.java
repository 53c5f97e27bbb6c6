/*
 * Drives RemoveAdsActivity under Robolectric. Declining the pro offer shows a pay button priced
 * $2.99, and a completed purchase turns feature flag B on, starts RemoveAdsSuccessActivity and
 * finishes; that screen's Start button finishes it in turn. Accepting the pro offer instead opens
 * BuyProActivity with PURCHASE_ORIGIN remove_ads. open idles the main looper after setup so
 * start-up billing work has run before the test proceeds.
 */
package com.calrofen.stickynotes.presentation.removeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.calrofen.stickynotes.presentation.payment.BuyProActivity;
import com.fourtwentyfour.noteit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoveAdsActivityTest {
    private RemoveAdsActivity open() {
        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A ButterKnife click, then the main looper runs, which lets the next click through. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyingRemoveAdsOpensTheSuccessScreen() {
        RemoveAdsActivity activity = open();
        // rejectPro is tapped first, and only then is the pay button's price checked.
        click(activity.findViewById(R.id.rejectPro));
        Button pay = activity.findViewById(R.id.payButton);
        assertEquals("$2.99", pay.getText().toString());
        assertFalse(new AppSettings(activity, new PreferenceStore()).isFeatureFlagBEnabled());

        // A plain performClick is used here because the billing answer is supplied next and the
        // idle follows that answer.
        pay.performClick();
        BillingClient.finishPurchaseFlow(activity, BillingClient.BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new AppSettings(activity, new PreferenceStore()).isFeatureFlagBEnabled());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoveAdsSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The success screen is started from the exact intent the first activity sent.
        RemoveAdsSuccessActivity success = Robolectric.buildActivity(RemoveAdsSuccessActivity.class, next).setup().get();
        click(success.findViewById(R.id.buttonStart));
        assertTrue(success.isFinishing());
    }

    @Test
    public void itsProPromoLeadsToBuyPro() {
        RemoveAdsActivity activity = open();
        click(activity.findViewById(R.id.acceptPro));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyProActivity.class.getName(), next.getComponent().getClassName());
        // The extra records where the purchase came from.
        assertEquals("remove_ads", next.getStringExtra("PURCHASE_ORIGIN"));
    }
}
