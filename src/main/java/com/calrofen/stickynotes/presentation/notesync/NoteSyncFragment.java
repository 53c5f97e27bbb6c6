/*
 * Settings screen with one switch that turns note sync on or off and a label that mirrors its
 * state. onViewCreated builds the settings-backed AuthManager and a NoteSyncController that
 * reports to this fragment, then sets up the switch from the stored flag. Switching on shows
 * progress and starts a sync. Switching off writes the disabled flag at once. A completed sync
 * only hides progress. A failed one hides it, turns the switch and label back off and shows an
 * alert. Only the off path writes the stored setting in this class.
 */
package com.calrofen.stickynotes.presentation.notesync;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import app.auth.AuthManager;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

import base.BaseFragment;
import base.SyncView;

import com.fourtwentyfour.noteit.R;

/**
 * Fragment for NoteSync.
 */

public class NoteSyncFragment extends BaseFragment implements SyncView, NoteSyncController.NoteSyncCallback {

  @BindView(R.id.noteSyncSwitch)
  Switch noteSyncSwitch;
  @BindView(R.id.noteSyncLabel)
  TextView noteSyncLabel;
  private AuthManager syncPresenter;
  private NoteSyncController syncController;

  public static NoteSyncFragment newInstance() {
    return new NoteSyncFragment();
  }

  private void initSyncSwitch() {
    // isSyncEnabled is read once for the switch and again for the label, and both reads come from
    // the same store.
    noteSyncSwitch.setChecked(syncPresenter.isSyncEnabled());
    if (syncPresenter.isSyncEnabled()) {
      noteSyncLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
      noteSyncLabel.setText(R.string.note_sync_enabled);
    } else {
      noteSyncLabel.setTextColor(getResources().getColor(android.R.color.tertiary_text_light));
      noteSyncLabel.setText(R.string.note_sync_disabled);
    }
    // By the time an OnClickListener runs, the Switch has already toggled, so isChecked is the
    // state the user just chose. The setChecked calls do not trigger this listener, so they never
    // start a sync.
    noteSyncSwitch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (noteSyncSwitch.isChecked()) {
          showProgress();
          noteSyncLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
          noteSyncLabel.setText(R.string.note_sync_enabled);
          // The label reads enabled before the sync result is known, and onSyncInitError reverts
          // it on failure.
          syncController.startSync();
        } else {
          syncPresenter.setSyncEnabled(false);
          noteSyncLabel.setTextColor(getResources().getColor(android.R.color.tertiary_text_light));
          noteSyncLabel.setText(R.string.note_sync_disabled);
        }
      }
    });
  }

  @Override
  public void onSyncDone() {
    hideProgress();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_note_sync;
  }

  @Override
  public String getScreenName() {
    return "note_sync";
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    // Both collaborators must exist before initSyncSwitch, which reads the presenter and whose
    // listener uses the controller.
    syncPresenter = new AuthManager(new AppSettings(getContext(), new PreferenceStore()));
    syncController = new NoteSyncController(getContext(), this);

    initSyncSwitch();
  }

  @Override
  public void onSyncInitError() {
    hideProgress();
    // This undoes the optimistic switch and label change made when the user switched sync on.
    noteSyncSwitch.setChecked(false);
    noteSyncLabel.setTextColor(getResources().getColor(android.R.color.tertiary_text_light));
    noteSyncLabel.setText(R.string.note_sync_disabled);
    showAlert(getString(R.string.note_sync_init_error));
  }

  @Override
  public boolean hasToolbar() {
    return true;
  }

  @Override
  public boolean hasFab() {
    return false;
  }

  @Override
  public boolean hasBottomNav() {
    return false;
  }

}
