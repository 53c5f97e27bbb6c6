/*
 * Shows a confirmation screen: start opens it, the base activity supplies its layout and screen
 * name, and onFinishClicked closes it.
 */
package com.calrofen.stickynotes.presentation.removeads;

import android.content.Context;
import android.content.Intent;

import app.ui.base.BaseActivity;

import com.fourtwentyfour.noteit.R;

/** Confirms that ads are removed; its button (bound by RemoveAdsSuccessActivity_ViewBinding) closes it. */
public class RemoveAdsSuccessActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RemoveAdsSuccessActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remove_ads_success;
    }

    @Override
    public String getScreenName() {
        return "remove_ads_success";
    }

    /**
     * Only finishes, so the user returns to the activity that started this one.
     */
    public void onFinishClicked() {
        finish();
    }
}
