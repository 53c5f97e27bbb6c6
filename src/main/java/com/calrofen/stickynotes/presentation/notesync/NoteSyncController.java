/*
 * Adapts NoteSyncer's four-event callback to the two-event NoteSyncCallback and starts a sync on
 * request. Results come back only through the callback given to the constructor.
 */
package com.calrofen.stickynotes.presentation.notesync;

import android.content.Context;

import app.notesync.NoteSyncer;

/**
 * Controller for note sync screen.
 */

public class NoteSyncController {

  private NoteSyncer syncManager;

  /**
   * Only sync failures and completion reach the fragment. Backup events are dropped.
   */
  NoteSyncController(Context context, final NoteSyncCallback callback) {
    // The callback is fixed at construction, so each controller reports to exactly one
    // NoteSyncCallback.
    this.syncManager = new NoteSyncer(context, new NoteSyncer.SyncCallback() {
      @Override
      public void onBackupUploaded() {

      }

      @Override
      public void onBackupFailed() {

      }

      @Override
      public void onSyncFailed() {
        callback.onSyncInitError();
      }

      @Override
      public void onSyncComplete() {
        callback.onSyncDone();
      }
    });
  }

  /**
   * Returns after asking the syncer to sync, and the outcome arrives later through onSyncInitError
   * or onSyncDone.
   */
  public void startSync() {
    syncManager.sync();
  }

  public interface NoteSyncCallback {
    void onSyncInitError();

    void onSyncDone();
  }

}
