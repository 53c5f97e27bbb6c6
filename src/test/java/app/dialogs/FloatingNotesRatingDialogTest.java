/*
 * Drives the rating dialog that DialogFactory creates with argument 4 through a real activity
 * under Robolectric, and checks where a submission goes. The rate helper shows the dialog, sets
 * the star count, optionally types feedback and clicks submit. It drains the main looper after
 * showing and again after submitting, so the fragment transaction and the click handling have run
 * before the returned dialog is inspected. Outcomes are read from ShadowLog: a low rating must log
 * the typed text under the dialog's tag, and a high one must produce a single entry under the
 * review tag.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fourtwentyfour.noteit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FloatingNotesRatingDialogTest {
    /**
     * Each call builds a fresh activity, so no dialog state carries over between tests; pass null
     * feedback to leave the text field untouched.
     */
    private Dialog rate(float stars, String feedback) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BaseDialogFragment rating = new DialogFactory().createDialog(activity, 4);
        rating.show(activity.getSupportFragmentManager(), rating.getDialogName());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = rating.getDialog();
        View submit = dialog.findViewById(R.id.submitButton);
        // Submit starts disabled and becomes enabled only once a rating is set, so every call
        // checks that gating before submitting.
        assertFalse(submit.isEnabled());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        assertTrue(submit.isEnabled());
        if (feedback != null) {
            ((EditText) dialog.findViewById(R.id.feedbackLayout).findViewById(R.id.feedbackText)).setText(feedback);
        }
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void lowRatingSendsTheTypedFeedback() {
        Dialog dialog = rate(2, "bigger font please");
        assertFalse(dialog.isShowing());
        // The typed text itself must appear as a message under the dialog's tag, showing that a
        // 2-star submission passes the feedback on.
        assertTrue(ShadowLog.getLogsForTag("FloatingNotesRatingDialog").stream().anyMatch(l -> l.msg.equals("bigger font please")));
    }

    @Test
    public void highRatingAsksForTheReviewAndEndsWithoutPlay() {
        Dialog dialog = rate(5, null);
        assertFalse(dialog.isShowing());
        // Exactly one ReviewLauncher entry: a 5-star rating with no feedback requests the review
        // once, and the dialog still closes.
        assertEquals(1, ShadowLog.getLogsForTag("ReviewLauncher").size());
    }
}
