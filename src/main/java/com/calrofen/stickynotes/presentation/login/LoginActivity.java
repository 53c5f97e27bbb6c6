/*
 * Runs sign-in and a first note sync on one screen. A login tap starts GoogleSignInManager's
 * sign-in under loginRequestCode, and the result returns in onActivityResult. There, success
 * starts a sync through LoginController, while either error brings back the login button.
 * LoginController reports through onSyncSuccess or onSyncError, which set the status text and show
 * Done or Retry. Back or Done finishes with RESULT_OK only if a sync has succeeded.
 */
package com.calrofen.stickynotes.presentation.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.auth.GoogleSignInManager;
import app.auth.UserInfo;
import app.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.FloatingNotesApplication;

public class LoginActivity extends BaseActivity implements LoginController.LoginListener {

    /**
     * Request code passed to signIn and matched in onActivityResult. Results with other codes go
     * only to the superclass.
     */
    private static int loginRequestCode = 1;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.loginButton)
    View loginButton;
    @BindView(R.id.syncStatusTextView)
    TextView syncStatusTextView;
    @BindView(R.id.doneImageView)
    ImageView doneImageView;
    @BindView(R.id.buttonRetry)
    Button buttonRetry;
    @BindView(R.id.buttonDone)
    Button buttonDone;

    private GoogleSignInManager authHelper;
    private LoginController loginController;

    /**
     * Set by onSyncSuccess and never reset, so a later onSyncError still leaves the screen
     * finishing with RESULT_OK.
     */
    private boolean syncSucceeded = false;

    public static void start(Activity context) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtras(new Bundle());
        context.startActivity(starter);
    }

    /**
     * The caller gets RESULT_OK or RESULT_CANCELED in its own onActivityResult, chosen by
     * syncSucceeded in onBackPressed.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtras(new Bundle());
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authHelper = new GoogleSignInManager(this);
        // The activity serves as both the context and the LoginListener, so sync outcomes come
        // back to onSyncSuccess and onSyncError.
        loginController = new LoginController(this, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public String getScreenName() {
        return "login";
    }

    /**
     * Hides the login button while sign-in runs, so it cannot be tapped again until
     * onFirebaseError or onGoogleError shows it.
     */
    @OnClick(R.id.loginButton)
    public void onLoginButtonClicked() {
        showLoading();

        loginButton.setVisibility(View.GONE);
        syncStatusTextView.setText(R.string.label_logging_in);
        syncStatusTextView.setVisibility(View.VISIBLE);

        authHelper.signIn(this, loginRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == loginRequestCode) {
            // Both error paths undo onLoginButtonClicked's view changes and show the same alert.
            // On success, the progress bar stays visible into the sync.
            authHelper.onSignInResult(this, data, new GoogleSignInManager.SignInCallback() {
                @Override
                public void onFirebaseError() {

                    LoginActivity.this.hideLoading();
                    syncStatusTextView.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);

                    showAlert(getString(R.string.account_login_error));
                }

                @Override
                public void onSuccess(UserInfo userInfo) {
                    startSync();
                }

                @Override
                public void onGoogleError() {

                    LoginActivity.this.hideLoading();
                    syncStatusTextView.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);

                    showAlert(getString(R.string.account_login_error));
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((FloatingNotesApplication) getApplication()).onInitialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((FloatingNotesApplication) getApplication()).onConfigure();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Also used for retries, so it first hides any Retry or Done button left by an earlier result.
     * It then shows the progress bar and syncing text until a listener callback replaces them.
     */
    private void startSync() {
        // Runs on every attempt, including retries: syncNotes first, then scheduleBackup.
        loginController.syncNotes();
        loginController.scheduleBackup();

        buttonRetry.setVisibility(View.GONE);
        buttonDone.setVisibility(View.GONE);

        progressBar.setVisibility(View.VISIBLE);
        syncStatusTextView.setText(R.string.syncing_notes);
        syncStatusTextView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.buttonRetry)
    public void onButtonRetryClick() {
        startSync();
    }

    @Override
    public void onSyncError() {
        progressBar.setVisibility(View.GONE);

        buttonDone.setVisibility(View.GONE);

        syncStatusTextView.setText(R.string.error_syncing_notes);
        syncStatusTextView.setVisibility(View.VISIBLE);
        buttonRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSyncSuccess() {
        progressBar.setVisibility(View.GONE);
        buttonRetry.setVisibility(View.GONE);

        doneImageView.setVisibility(View.VISIBLE);

        syncStatusTextView.setText(R.string.note_sync_success);

        syncStatusTextView.setVisibility(View.VISIBLE);
        buttonDone.setVisibility(View.VISIBLE);

        syncSucceeded = true;
    }

    @OnClick(R.id.buttonDone)
    public void onButtonDoneClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK once any sync has succeeded, otherwise RESULT_CANCELED. For example,
        // backing out after a failed sign-in gives RESULT_CANCELED.
        setResult(syncSucceeded ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
