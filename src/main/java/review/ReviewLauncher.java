package review;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import logging.ErrorLogger;

/** Asks Play for the in-app review sheet and shows it; when Play can't give one, it only logs why. */
public class ReviewLauncher {
    public void launch(FragmentActivity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                manager.launchReviewFlow(activity, request.getResult());
            } else {
                ErrorLogger.INSTANCE.log("ReviewLauncher", "no review flow: " + request.getException().getMessage());
            }
        });
    }
}
