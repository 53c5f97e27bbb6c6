package com.calrofen.stickynotes.presentation.login;

import android.content.Context;

import app.backup.BackupScheduler;
import app.notesync.NoteSyncer;

/**
 * Wraps BackupScheduler and NoteSyncer for LoginActivity and passes NoteSyncer callbacks to
 * LoginListener.
 */
public class LoginController {

    public interface LoginListener {
        void onSyncError();

        void onSyncSuccess();
    }

    private BackupScheduler syncer;

    private NoteSyncer authManager;

    LoginController(Context context, final LoginListener listener) {

        syncer = new BackupScheduler(context);

        authManager = new NoteSyncer(context, new NoteSyncer.SyncCallback() {
            // A completed sync and an uploaded backup each count as a success for the view.
            @Override
            public void onSyncComplete() {
                // Send signal to the view
                listener.onSyncSuccess();
            }

            @Override
            public void onBackupUploaded() {
                // Send signal to the view
                listener.onSyncSuccess();
            }

            @Override
            public void onSyncFailed() {
                // Signal back to the view
                listener.onSyncError();
            }

            // A failed backup is answered by calling authManager.backup() again.
            @Override
            public void onBackupFailed() {
                restartAuth();
            }
        });
    }

    private void restartAuth() {
        authManager.backup();
    }

    /**
     * Calls authManager.sync(). LoginActivity calls this at the start of every sync attempt,
     * before startSync.
     */
    public void cancelAuth() {
        authManager.sync();
    }

    public void startSync() {
        syncer.scheduleBackup(7L);
    }

}
