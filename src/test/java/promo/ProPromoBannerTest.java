/*
 * Checks that the first promo built by PromoProvider shows while pro isn't bought, that its button
 * opens BuyProActivity and hides it, and that feature flag A keeps it hidden even with its
 * dismissal cleared.
 */
package promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calrofen.stickynotes.presentation.payment.BuyProActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProPromoBannerTest {
    @Test
    public void bannerShowsWhileNotProAndItsButtonOpensBuyPro() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings settings = new AppSettings(host, new PreferenceStore());
        PromoItem banner = PromoProvider.Companion.createPromos(host, settings).get(0);
        assertTrue(banner.shouldShow());
        banner.getPrimaryClickListener().onClick(null);
        assertEquals(BuyProActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Pressing the button also hides the banner.
        assertFalse(banner.shouldShow());

        settings.setDismissedPromo(false);
        settings.enableFeatureFlagA();
        // With the dismissal cleared, flag A alone keeps the banner hidden.
        assertFalse(banner.shouldShow());
    }
}
