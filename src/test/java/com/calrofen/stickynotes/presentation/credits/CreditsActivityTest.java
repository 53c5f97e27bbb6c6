/*
 * Checks the credits screen: of five taps on the logo, only the fifth files a user bug report, and
 * a later tap on the root view closes the screen.
 */
package com.calrofen.stickynotes.presentation.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.calrofen.stickynotes.error.UserErrorReport;
import com.fourtwentyfour.noteit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import logging.ErrorLogger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CreditsActivityTest {
    /**
     * Counts only UserErrorReport entries in the logger, so other kinds of report logged while the
     * screen starts don't change the number.
     */
    private long userReports() {
        return ErrorLogger.INSTANCE.getReports().stream().filter(e -> e instanceof UserErrorReport).count();
    }

    @Test
    public void fiveTapsOnTheLogoSendOneBugReport() {
        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        View logo = activity.findViewById(R.id.floatingNotesLogo);
        // This is a baseline rather than zero, because the logger is one shared instance.
        long before = userReports();
        for (int tap = 1; tap <= 5; tap++) {
            logo.performClick();
            // Runs the work posted to the main thread, so each tap's effect is counted before the
            // check that follows it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tap == 5 ? before + 1 : before, userReports());
        }
        activity.findViewById(R.id.rootView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
