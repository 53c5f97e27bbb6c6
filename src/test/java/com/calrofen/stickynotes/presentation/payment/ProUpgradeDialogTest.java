/*
 * Shows ProUpgradeDialog for the checklist type on a bare AppCompatActivity. It checks that the
 * buy button starts BuyProActivity with PURCHASE_ORIGIN "checklist", and that the dialog is no
 * longer showing once the looper has run.
 */
package com.calrofen.stickynotes.presentation.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.fourtwentyfour.noteit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import analytics.AnalyticsEvents.DialogType;
import app.dialogs.ProUpgradeDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProUpgradeDialogTest {
    @Test
    public void upsellButtonOpensBuyPro() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProUpgradeDialog dialog = ProUpgradeDialog.Companion.newInstance(DialogType.checklist);
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogName());
        // The dialog is added through a fragment transaction, so its views exist only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.buyButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyProActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("checklist", next.getStringExtra("PURCHASE_ORIGIN"));
        shadowOf(Looper.getMainLooper()).idle();
        // Passes if the dialog has been released, so getDialog is null, or if it is no longer
        // showing.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }
}
