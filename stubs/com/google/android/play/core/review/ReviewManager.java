// Stand-in for Play In-App Review's ReviewManager. The review sheet is drawn by the Play Store app,
// which this host has not got: a review flow can't be had, and the request fails as the real one
// does without the Play Store.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forException(new IllegalStateException(
                "Play Store not found on this device (" + context.getPackageName() + "); no review flow"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forException(new IllegalStateException("No review flow was granted"));
    }
}
