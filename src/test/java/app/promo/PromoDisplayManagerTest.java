/*
 * Checks that PromoDisplayManager shows a promo at most once per version and never on the first
 * run. Each shown() call uses a new activity, so any memory of earlier calls must be kept outside
 * the activity, and the assertions rely on it persisting across calls in the same test.
 */
package app.promo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.fourtwentyfour.noteit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PromoDisplayManagerTest {
    /**
     * Drains the looper so the fragment transaction has run, then reports whether the promo
     * fragment was added under its tag.
     */
    private boolean shown(int version) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new PromoDisplayManager(activity, new PromoSpec(version, R.string.promo_become_pro_today, R.string.promo_learn_more)).maybeShowPromo();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("PromoVersionFragment") != null;
    }

    @Test
    public void aNewerPromoShowsOnceButNotOnFirstRun() {
        // Version 3 is not shown on the first run, nor when repeated; the higher version 4 then
        // shows once, and repeating version 4 shows nothing.
        assertFalse(shown(3));
        assertFalse(shown(3));
        assertTrue(shown(4));
        assertFalse(shown(4));
    }
}
