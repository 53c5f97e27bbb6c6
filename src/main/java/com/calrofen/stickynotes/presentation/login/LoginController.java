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

    private BackupScheduler backupScheduler;

    private NoteSyncer noteSyncer;

    LoginController(Context context, final LoginListener listener) {

        backupScheduler = new BackupScheduler(context);

        noteSyncer = new NoteSyncer(context, new NoteSyncer.SyncCallback() {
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

            // A failed backup is answered by calling noteSyncer.backup() again.
            @Override
            public void onBackupFailed() {
                retryBackup();
            }
        });
    }

    private void retryBackup() {
        noteSyncer.backup();
    }

    /**
     * Calls noteSyncer.sync(). LoginActivity calls this at the start of every sync attempt,
     * before scheduleBackup.
     */
    public void syncNotes() {
        noteSyncer.sync();
    }

    public void scheduleBackup() {
        backupScheduler.scheduleBackup(7L);
    }

}
