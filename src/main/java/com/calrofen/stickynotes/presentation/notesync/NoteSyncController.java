package com.calrofen.stickynotes.presentation.notesync;

import android.content.Context;

import app.notesync.NoteSyncer;

/**
 * Controller for note sync screen.
 */

public class NoteSyncController {

  private NoteSyncer syncManager;

  /**
   * Only init errors and completion reach the fragment. Start and cancel events are dropped.
   */
  NoteSyncController(Context context, final NoteSyncCallback callback) {
    this.syncManager = new NoteSyncer(context, new NoteSyncer.SyncCallback() {
      @Override
      public void onSyncStarted() {

      }

      @Override
      public void onSyncCanceled() {

      }

      @Override
      public void onSyncInitError() {
        callback.onSyncInitError();
      }

      @Override
      public void onSyncDone() {
        callback.onSyncDone();
      }
    });
  }

  public void stopSync() {
    syncManager.sync();
  }

  public interface NoteSyncCallback {
    void onSyncInitError();

    void onSyncDone();
  }

}
