/*
 * Shows the credits screen with a version label and closes when its root view is tapped. Five taps
 * on the logo send a user error report. The counter is reset to five after each report, so every
 * fifth tap sends another.
 */
package com.calrofen.stickynotes.presentation.credits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.error.UserErrorReport;

import app.ui.base.BaseActivity;
import logging.ErrorLogger;

public class CreditsActivity extends BaseActivity {


    @BindView(R.id.textVersion)
    TextView textVersion;
    // Logo taps left before a bug report is sent
    private int tapCount = 5;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CreditsActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_credits;
    }

    @Override
    public String getScreenName() {
        return "credits";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textVersion.setText(getString(R.string.label_credits_version_name, "3.32-noteit"));

    }

    /**
     * Counts down on each logo tap. The counter lives only in this instance, so it restarts at
     * five when the activity is recreated.
     */
    @OnClick(R.id.floatingNotesLogo)
    public void onLogoClicked() {
        tapCount--;
        if (tapCount == 0) {
            ErrorLogger.INSTANCE.log(new UserErrorReport());
            tapCount = 5;
            Toast.makeText(this, "Bug report sent, thanks for your help!", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.rootView)
    public void onRootClicked() {
        finish();
    }

}
