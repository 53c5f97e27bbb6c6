/*
 * Shows the notes held in the user's backup and lets the user restore it. onCreate sets the
 * toolbar, creates a BackupManager and looks up the views, then loadBackups puts the screen into
 * its loading state and asks BackupManager for the backup; the fetch callback switches the screen
 * to the backup list through showBackup or to the error card through showError. The retry button
 * repeats loadBackups. The restore button goes through a confirm dialog to
 * BackupManager.restoreBackup, with a loading indicator around the call and an alert for the
 * result.
 */
package com.calrofen.stickynotes.data.backup.explorer;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import app.backup.NoteBackup;
import app.ui.base.BaseActivity;
import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.backup.BackupManager;
import events.BackupRestoredEvent;
import app.keyboard.UrlOpener;

public class BackupExplorerActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Replaced by a new adapter each time a backup is shown.
     */
    private BackupNotesAdapter explorerAdapter;
    private Button restoreButton;
    private Button retryButton;
    private ProgressBar loadingProgressBar;
    private BackupManager backupManager;
    private LinearLayout lastBackupView;
    private LinearLayout errorView;
    private TextView dateView;
    private TextView noteCountView;

    /**
     * Each call, including each retry, starts a new fetch and first hides the backup card and the
     * restore button.
     */
    private void loadBackups() {
        showBackupLoading();
        backupManager.fetchBackup(new BackupManager.FetchCallback() {
            @Override
            public void onBackupLoaded(NoteBackup noteBackup) {
                // The callback may arrive after the user has left the screen; isFinishing keeps it
                // from updating the views of a closing activity.
                if (!isFinishing()) {
                    showBackup(noteBackup);
                }
            }

            // Leaves the screen as showBackupLoading set it: spinner showing, backup card and
            // restore button hidden.
            @Override
            public void onNoBackup() {
                //do nothing
            }

            @Override
            public void onFailure() {
                if (!isFinishing())
                    showError();
            }

            @Override
            public void onCancelled() {
                // Shown as a fetch error, with a retry. The positive button opens the app's store
                // page through UrlOpener.
                showError();
                showConfirmDialog(getString(R.string.backup_download_error_version, getString(R.string.app_name)), getString(R.string.label_cancel), getString(R.string.dialog_min_version_button_open_google_play), null,
                        (dialog, which) -> UrlOpener.open(BackupExplorerActivity.this));
            }
        });
    }

    /**
     * The up arrow enabled here is handled in onOptionsItemSelected, which finishes the activity.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.explore_backup_title);


        // setStatusBarColor needs API 21, and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
    }

    /**
     * Fills the list with the backup's notes and styles the summary card in the primary colour; it
     * also hides errorView, so a retry that succeeds clears an earlier error card.
     */
    private void showBackup(NoteBackup noteBackup) {
        loadingProgressBar.setVisibility(View.GONE);
        lastBackupView.setVisibility(View.VISIBLE);
        restoreButton.setVisibility(View.VISIBLE);
        explorerAdapter = new BackupNotesAdapter(getBaseContext(), noteBackup.notes);
        recyclerView.setAdapter(explorerAdapter);
        recyclerView.setVisibility(View.VISIBLE);


        dateView.setText(noteBackup.getFormattedDate());
        errorView.setVisibility(View.GONE);
        int svgColor = getResources().getColor(R.color.colorPrimary);

        // Compound drawable tinting needs API 23; older devices keep the icon's own colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            noteCountView.setCompoundDrawableTintList(ColorStateList.valueOf(svgColor));
        }
        lastBackupView.setBackgroundResource(R.drawable.bg_last_backup);
        dateView.setTextColor(getResources().getColor(R.color.colorPrimary));
        noteCountView.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The count is the size of the backup's note list, e.g. a backup of 7 notes shows 7.
        noteCountView.setText(String.valueOf(noteBackup.notes.size()));
    }

    /**
     * restoreButton is left alone, so it stays hidden from showBackupLoading and no restore is offered
     * after a failed fetch.
     */
    private void showError() {
        loadingProgressBar.setVisibility(View.GONE);
        dateView.setText(getString(R.string.error));

        lastBackupView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        int svgColor = getResources().getColor(R.color.backup_error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            noteCountView.setCompoundDrawableTintList(ColorStateList.valueOf(svgColor));
        }
        dateView.setTextColor(getResources().getColor(R.color.backup_error));
        lastBackupView.setBackgroundResource(R.drawable.bg_last_backup_error);
        noteCountView.setTextColor(getResources().getColor(R.color.backup_error));
        // No count is known after a failed fetch, so question marks are shown instead.
        noteCountView.setText("??");
    }

    /**
     * Hiding restoreButton here means a restore can only be started once showBackup has shown a
     * backup.
     */
    private void showBackupLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        lastBackupView.setVisibility(View.GONE);
        restoreButton.setVisibility(View.GONE);
    }

    /**
     * Bound to restoreButton in onCreate.
     */
    private void onRestoreClick(View view) {
        confirmRestore();
    }

    /**
     * Only the OK button starts the restore; the cancel button has no listener, so it just closes
     * the dialog.
     */
    public void confirmRestore() {
        showConfirmDialog(
                getString(R.string.backup_restore_confirm),
                getString(android.R.string.cancel),
                getString(android.R.string.ok),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading indicator is hidden again in every answer.
                        showLoading();
                        backupManager.restoreBackup(new BackupManager.RestoreCallback() {
                            @Override
                            public void onFailure() {
                                hideLoading();
                                showAlert(getString(R.string.backup_restore_error));
                            }

                            @Override
                            public void onSuccess() {
                                hideLoading();
                                showAlert(getString(R.string.backup_restore_success));
                                // The restore event is recorded only on success, after the alert
                                // is shown.
                                AnalyticsTracker.INSTANCE.track(new BackupRestoredEvent());
                            }

                            @Override
                            public void onConflict() {
                                // A conflict gets the same store-page dialog as a cancelled fetch.
                                hideLoading();
                                showConfirmDialog(getString(R.string.backup_download_error_version, getString(R.string.app_name)), getString(R.string.label_cancel), getString(R.string.dialog_min_version_button_open_google_play), null,
                                        (dialog, which) -> UrlOpener.open(BackupExplorerActivity.this));
                            }
                        });
                    }
                }
        );

    }

    @Override
    public int getLayoutResId() {
        // Same layout as the one set in onCreate.
        return R.layout.activity_backup_explorer;
    }

    @Override
    public String getScreenName() {
        // Fixed screen name returned to BaseActivity.
        return "explore_backup";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_explorer);

        setupToolbar();
        backupManager = new BackupManager(this, null);


        // Views must be looked up before loadBackups, because showBackupLoading touches them straight
        // away.
        recyclerView = findViewById(R.id.backup_recyclerView);
        restoreButton = findViewById(R.id.restoreBackupButton);
        loadingProgressBar = findViewById(R.id.loadingBackupProgressBar);
        lastBackupView = findViewById(R.id.lastBackupView);
        noteCountView = findViewById(R.id.backupNoteCount);
        dateView = findViewById(R.id.backupDateTextView);
        errorView = findViewById(R.id.backupFetchErrorView);
        retryButton = findViewById(R.id.retryBackupFetch);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list's own size does not depend on its contents, so RecyclerView can skip
        // re-measuring it when items change.
        recyclerView.setHasFixedSize(true);
        loadBackups();
        // The listeners are attached after the fetch begins; restoreButton stays hidden until
        // showBackup, so it cannot be tapped before a backup is shown.
        restoreButton.setOnClickListener(view -> onRestoreClick(view));
        retryButton.setOnClickListener(view -> onRetryClick(view));
    }

    /**
     * Reruns the same fetch that onCreate started.
     */
    private void onRetryClick(View view) {
        loadBackups();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen and reports the item as handled; any other item goes to
        // the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
