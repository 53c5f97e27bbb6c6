/*
 * Backup screen that shows the state of the latest backup, lets the user choose how often
 * automatic backups run, and starts upload and restore through a BackupManager built with this
 * fragment as its dependencies. On view creation it loads the frequency choices and the stored
 * setting, then fetches backup info. The fetch callbacks switch the screen among a loading, found,
 * empty and error state by toggling a fixed set of views. Each asynchronous callback that touches
 * views first checks isViewActive, because the bound view fields are cleared once the view is
 * unbound. Upload and restore each ask for confirmation first and hide the progress indicator in
 * every callback.
 */
package com.calrofen.stickynotes.presentation.backup;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.data.backup.explorer.BackupExplorerActivity;

import analytics.AnalyticsTracker;
import events.BackupRestoredEvent;
import events.BackupUploadedEvent;
import app.backup.NoteBackup;
import app.backup.BackupScheduler;
import app.keyboard.UrlOpener;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import androidx.appcompat.app.AlertDialog;
import base.BaseFragment;
import base.SyncView;

public class BackupsFragment
        extends BaseFragment
        implements SyncView, BackupManager.BackupDependencies {

  @BindView(R.id.backupDateTextView)
  TextView backupDateTextView;

  @BindView(R.id.frequencyText)
  TextView frequencyText;

  @BindView(R.id.backupNoteCount)
  TextView backupNoteCount;

  @BindView(R.id.loadingBackupProgressBar)
  View loadingBackupProgressBar;

  @BindView(R.id.lastBackupView)
  View lastBackupView;

  @BindView(R.id.backupOptionsView)
  View backupOptionsView;

  @BindView(R.id.backupFrequencyView)
  View backupFrequencyView;

  @BindView(R.id.backupFetchErrorView)
  View backupFetchErrorView;

  @BindView(R.id.backupEmptyView)
  View backupEmptyView;

  @BindView(R.id.exploreBackupButton)
  Button exploreBackupButton;

  /**
   * Display labels paired by index with frequencyValues, so both resource arrays must list the
   * same choices in the same order.
   */
  String[] frequencyOptions;

  /**
   * Empty until onViewCreated loads the resource array.
   */
  int[] frequencyValues = new int[0];

  private BackupManager backupPresenter;

  private AppSettings backupSettings;

  /**
   * Row of the frequency list that matches the saved setting. When applied, row 0 means no
   * scheduled backup.
   */
  int selectedFrequencyIndex = 0;

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_backup;
  }

  /**
   * Records the row checked when OK is tapped. Nothing is saved before.
   */
  private void setSelectedFrequencyIndex(DialogInterface dialog, int which) {
    selectedFrequencyIndex = which;
  }

  /**
   * which is the positive button's id, not a list position, so the index comes from the
   * list's checked row.
   */
  private void applySelectedFrequency(int[] frequencyValues, DialogInterface dialog, int which) {
    // Both arrays are read at the same row, so index 2 saves the third value and shows the third
    // label.
    backupSettings.setBackupFrequency(frequencyValues[selectedFrequencyIndex]);
    frequencyText.setText(frequencyOptions[selectedFrequencyIndex]);
    BackupScheduler backupScheduler = new BackupScheduler(requireActivity());
    // Row 0 cancels any scheduled backup instead of scheduling one; any other row schedules with
    // its value.
    if (selectedFrequencyIndex != 0) {
      backupScheduler.scheduleBackup(frequencyValues[selectedFrequencyIndex]);
    } else {
      backupScheduler.cancelBackup();
    }
  }

  /**
   * Cancel saves nothing, and selectedFrequencyIndex keeps the saved row.
   */
  private static void ignoreFrequencyDialog(DialogInterface dialog, int which) {

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    backupPresenter = new BackupManager(getContext(), this);
    backupSettings = new AppSettings(getContext(), new PreferenceStore());

    frequencyValues = getResources().getIntArray(R.array.backup_frequency_values);
    frequencyOptions = requireActivity().getResources().getStringArray(R.array.backup_frequency_options);
    int backupFrequency = backupSettings.getBackupFrequency();
    // Finds the row whose value equals the stored frequency. With no match the index keeps its
    // prior value, which is 0 on a new fragment. With duplicate values the last matching row wins.
    for (int i = 0; i < frequencyValues.length; i++) {
      if (backupFrequency == frequencyValues[i]) {
        selectedFrequencyIndex = i;
      }
    }
    // Runs after the index is set, because showBackupInfo reads it to label the frequency.
    loadBackupInfo();
    setUpExploreButton();
  }

  @OnClick(R.id.backupFrequencyView)
  public void onShowDialog() {
    int[] frequencyValues = getResources().getIntArray(R.array.backup_frequency_values);
    new AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.backup_frequency_label))
            .setSingleChoiceItems(frequencyOptions, selectedFrequencyIndex, null)
            .setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
              // The checked row can differ from selectedFrequencyIndex if the user tapped another
              // row before OK.
              setSelectedFrequencyIndex(dialog, ((AlertDialog) dialog).getListView().getCheckedItemPosition());
              applySelectedFrequency(frequencyValues, dialog, which);
            })
            .setNegativeButton(getString(R.string.label_cancel), BackupsFragment::ignoreFrequencyDialog)
            .show();
  }

  private void openBackupExplorer(View view) {
    Intent intent = new Intent(getContext(), BackupExplorerActivity.class);
    startActivity(intent);
  }

  public static BackupsFragment newInstance() {
    return new BackupsFragment();
  }

  private void loadBackupInfo() {
    showLoading();
    // Each outcome handler checks isViewActive first, because the result may arrive after the
    // binding has cleared the view fields.
    backupPresenter.fetchBackup(new BackupManager.FetchCallback() {
      @Override
      public void onBackupLoaded(NoteBackup backup) {
        if (isViewActive()) {
          showBackupInfo(backup);
        }
      }

      @Override
      public void onFailure() {
        if (isViewActive()) {
          showFetchError();
        }
      }

      @Override
      public void onNoBackup() {
        if (isViewActive()) {
          showNoBackups();
        }
      }

      // This outcome shows the error state plus a dialog whose positive button opens the app's
      // store page, using the version error message.
      @Override
      public void onCancelled() {
        if (isViewActive()) {
          showFetchError();
          showConfirmDialog(
                  getString(R.string.backup_download_error_version, getString(R.string.app_name)),
                  getString(R.string.label_cancel),
                  getString(R.string.dialog_min_version_button_open_google_play),
                  null,
                  (dialog, which) -> openStore(dialog, which)
          );
        }
      }

      private void openStore(DialogInterface dialog, int which) {
        UrlOpener.openPlayStore(getContext());
      }
    });
  }

  private void setUpExploreButton() {
    exploreBackupButton.setOnClickListener(this::openBackupExplorer);
  }

  /**
   * Shows the found state and colours the date and count with the primary colour. The count is the
   * number of notes in the backup, so a backup of 12 notes shows "12".
   */
  private void showBackupInfo(NoteBackup backup) {
    loadingBackupProgressBar.setVisibility(View.GONE);
    backupDateTextView.setText(backup.getFormattedDate());
    lastBackupView.setVisibility(View.VISIBLE);
    backupOptionsView.setVisibility(View.VISIBLE);
    backupFrequencyView.setVisibility(View.VISIBLE);
    backupFetchErrorView.setVisibility(View.GONE);
    backupEmptyView.setVisibility(View.GONE);
    exploreBackupButton.setVisibility(View.VISIBLE);

    int primaryColor = getResources().getColor(R.color.colorPrimary);
    TextViewCompat.setCompoundDrawableTintList(backupNoteCount, ColorStateList.valueOf(primaryColor));
    lastBackupView.setBackgroundResource(R.drawable.bg_last_backup);
    backupDateTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
    backupNoteCount.setTextColor(getResources().getColor(R.color.colorPrimary));
    backupNoteCount.setText(String.valueOf(backup.notes.size()));
    frequencyText.setText(frequencyOptions[selectedFrequencyIndex]);
  }

  @OnClick(R.id.retryBackupFetch)
  public void onRetryBackupFetch() {
    loadBackupInfo();
  }

  /**
   * Leaves backupFrequencyView unchanged, which after showLoading means hidden. The count shows
   * "??" in the error colour.
   */
  private void showFetchError() {
    loadingBackupProgressBar.setVisibility(View.GONE);
    backupDateTextView.setText(getString(R.string.error));
    lastBackupView.setVisibility(View.VISIBLE);
    backupOptionsView.setVisibility(View.GONE);
    backupFetchErrorView.setVisibility(View.VISIBLE);
    backupEmptyView.setVisibility(View.GONE);

    int errorColor = getResources().getColor(R.color.backup_error);
    TextViewCompat.setCompoundDrawableTintList(backupNoteCount, ColorStateList.valueOf(errorColor));
    backupDateTextView.setTextColor(getResources().getColor(R.color.backup_error));
    lastBackupView.setBackgroundResource(R.drawable.bg_last_backup_error);
    backupNoteCount.setTextColor(getResources().getColor(R.color.backup_error));
    backupNoteCount.setText("??");

    exploreBackupButton.setVisibility(View.GONE);
  }

  /**
   * Unlike the error state, this state shows the frequency row and the empty-state view, so the
   * frequency can still be set with no backup present.
   */
  private void showNoBackups() {
    loadingBackupProgressBar.setVisibility(View.GONE);
    backupDateTextView.setText(getString(R.string.backups_empty_title));
    lastBackupView.setVisibility(View.VISIBLE);
    backupOptionsView.setVisibility(View.GONE);
    backupFetchErrorView.setVisibility(View.GONE);
    backupFrequencyView.setVisibility(View.VISIBLE);
    backupEmptyView.setVisibility(View.VISIBLE);

    int errorColor = getResources().getColor(R.color.tertiary_text_light);
    TextViewCompat.setCompoundDrawableTintList(backupNoteCount, ColorStateList.valueOf(errorColor));
    backupDateTextView.setTextColor(getResources().getColor(R.color.tertiary_text_light));
    lastBackupView.setBackgroundResource(R.drawable.bg_last_backup_missing);
    backupNoteCount.setTextColor(getResources().getColor(R.color.tertiary_text_light));
    backupNoteCount.setText("--");
  }

  /**
   * Hides every state view except the progress bar; each of the three result methods then shows
   * its own set.
   */
  private void showLoading() {
    loadingBackupProgressBar.setVisibility(View.VISIBLE);
    lastBackupView.setVisibility(View.GONE);
    backupOptionsView.setVisibility(View.GONE);
    backupFetchErrorView.setVisibility(View.GONE);
    backupEmptyView.setVisibility(View.GONE);
    backupFrequencyView.setVisibility(View.GONE);
  }

  @Override
  public boolean isSearchable() {
    return false;
  }

  @Override
  public boolean isRefreshable() {
    return false;
  }

  @Override
  public boolean isScrollable() {
    return false;
  }

  @Override
  public boolean isBackupFeatureEnabled() {
    return true;
  }

  @Override
  public String getScreenName() {
    return "backups";
  }

  /**
   * Both upload buttons, the regular one and the one in the empty state, run this handler.
   */
  @OnClick({R.id.uploadBackupButton, R.id.uploadBackupButtonWhenEmpty})
  public void onUploadBackupButton() {
    showConfirmDialog(getString(R.string.backup_upload_confirm), getString(android.R.string.cancel), getString(android.R.string.ok), null, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // The progress indicator stays up until one of the callbacks below hides it.
        showProgress();
        backupPresenter.createBackup(new BackupManager.BackupCallback() {
          @Override
          public void onSuccess() {
            // Reloads so the screen shows the backup just created, if it is still shown.
            if (isViewActive()) {
              loadBackupInfo();
            }
            // Progress is hidden and the event is tracked whether or not the view is still active.
            hideProgress();
            AnalyticsTracker.INSTANCE.track(new BackupUploadedEvent());
          }

          @Override public void onFailure() {
            hideProgress();
            showAlert(getString(R.string.backup_upload_error));
          }

          // Handled as a version error: the user sees the upload version message and can open the
          // store page.
          @Override
          public void onComplete() {
            hideProgress();
            showConfirmDialog(
                    getString(R.string.backup_upload_error_version, getString(R.string.app_name)),
                    getString(R.string.label_cancel),
                    getString(R.string.dialog_min_version_button_open_google_play),
                    null,
                    (dialog, which) -> openStore(dialog, which)
            );
          }

          private void openStore(DialogInterface dialog, int which) {
            UrlOpener.openPlayStore(getContext());
          }
        });
      }
    });
  }

  @OnClick(R.id.restoreBackupButton)
  public void onRestoreBackupButton() {
    // The restore starts only from the confirm dialog's positive button.
    showConfirmDialog(getString(R.string.backup_restore_confirm), getString(android.R.string.cancel), getString(android.R.string.ok), null, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        showProgress();
        backupPresenter.restoreBackup(new BackupManager.RestoreCallback() {
          @Override public void onSuccess() {
            hideProgress();
            showAlert(getString(R.string.backup_restore_success));
            AnalyticsTracker.INSTANCE.track(new BackupRestoredEvent());
          }

          @Override public void onFailure() {
            hideProgress();
            showAlert(getString(R.string.backup_restore_error));
          }

          // Reported with the same version message and store link as the cancelled fetch.
          @Override
          public void onConflict() {
            hideProgress();
            showConfirmDialog(
                    getString(R.string.backup_download_error_version, getString(R.string.app_name)),
                    getString(R.string.label_cancel),
                    getString(R.string.dialog_min_version_button_open_google_play),
                    null,
                    (dialog, which) -> openStore(dialog, which)
            );
          }

          private void openStore(DialogInterface dialog, int which) {
            UrlOpener.openPlayStore(getContext());
          }
        });
      }
    });
  }
}
