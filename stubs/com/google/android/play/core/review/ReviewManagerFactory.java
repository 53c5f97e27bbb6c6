// Stand-in for Play In-App Review's ReviewManagerFactory (com.google.android.play:review), which
// needs the Play Store app.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager(context.getApplicationContext());
    }
}
