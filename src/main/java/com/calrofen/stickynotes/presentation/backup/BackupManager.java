/*
 * Downloads, restores and uploads note backups through a cloud client and reports each outcome to
 * a callback. The constructor builds one settings and auth pair that is shared by the cloud client
 * and the snapshot listener, along with the note store, reminder scheduler and file store that a
 * restore writes to. A restore replaces every local note with the downloaded ones. If any write
 * fails, it puts the earlier notes back before reporting. Caught errors are wrapped in the local
 * error types and logged before the callback fires.
 */
package com.calrofen.stickynotes.presentation.backup;

import android.content.Context;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.presentation.backup.error.BackupRollbackError;
import com.calrofen.stickynotes.presentation.backup.error.FetchBackupError;
import com.calrofen.stickynotes.presentation.backup.error.RestoreBackupError;

import app.auth.AuthManager;
import app.backup.BackupSerializer;
import app.backup.CloudBackupManager;
import app.backup.NoteBackup;
import app.notesync.NoteSnapshotListener;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.reminder.AlarmScheduler;
import logging.ErrorLogger;
import model.Note;
import notes.db.NoteDao;
import storage.NoteFileStore;

import java.util.List;

public class BackupManager {

    private CloudBackupManager backupClient;
    private BackupSerializer backupFormat;
    private NoteDao noteRepository;
    private AlarmScheduler reminderScheduler;
    private NoteFileStore alarmStore;
    private NoteSnapshotListener backupCoordinator;

    /**
     * The dependencies argument is not read. Every collaborator is built from the context, and the
     * listener gets the same store, scheduler, file store and auth instances that are used
     * elsewhere here.
     */
    public BackupManager(Context context, BackupDependencies dependencies) {
        AppSettings appSettings = new AppSettings(context, new PreferenceStore());
        AuthManager authManager = new AuthManager(appSettings);

        this.backupClient = new CloudBackupManager(authManager);
        this.backupFormat = new BackupSerializer();
        this.noteRepository = new ContentResolverNoteRepository(context.getContentResolver());
        this.reminderScheduler = new AlarmScheduler(context, appSettings);
        this.alarmStore = new NoteFileStore(context);
        this.backupCoordinator = new NoteSnapshotListener(noteRepository, reminderScheduler, alarmStore, authManager);
    }

    /**
     * Only reports and leaves local data untouched. An invalid backup maps to onCancelled, and a
     * null backup maps to onNoBackup.
     */
    public void fetchBackup(final FetchCallback callback) {
        backupClient.download(new CloudBackupManager.DownloadCallback() {
            @Override
            public void onError(Exception e) {
                ErrorLogger.INSTANCE.log(new FetchBackupError(e));
                callback.onFailure();
            }

            @Override
            public void onInvalid() {
                callback.onCancelled();
            }

            @Override
            public void onDownloaded(NoteBackup fetchedBackup) {
                if (fetchedBackup != null) {
                    callback.onBackupLoaded(fetchedBackup);
                } else {
                    callback.onNoBackup();
                }
            }
        });
    }

    public void restoreBackup(final RestoreCallback callback) {
        backupClient.download(new CloudBackupManager.DownloadCallback() {

            @Override
            public void onError(Exception e) {
                ErrorLogger.INSTANCE.log(new FetchBackupError(e));
                callback.onFailure();
            }

            @Override
            public void onInvalid() {
                // In a restore, a backup in a newer format is reported as a conflict, not as a failure.
                callback.onConflict();
            }

            @Override
            public void onDownloaded(NoteBackup fetchedBackup) {
                // No backup is stored, so there is nothing to restore.
                if (fetchedBackup == null) {
                    callback.onFailure();
                    return;
                }

                // Runs before anything is deleted, so a backup holding a note with model version
                // above 1 leaves local data as it was. For versions 1, 1, 2 the third note
                // triggers onConflict.
                for (Note note : fetchedBackup.notes) {
                    if (note.getModelVersion() > 1) {
                        callback.onConflict();
                        return;
                    }
                }

                // Set when an insert, reminder update or file store update throws. Writing stops
                // at that note, so only part of the backup may be stored until the rollback runs.
                boolean backupError = false;

                // Read before the wipe so these notes can be written back if the restore fails.
                List<Note> oldNotes = noteRepository.getAll();
                noteRepository.deleteAll();
                try {
                    for (Note note : fetchedBackup.notes) {
                        noteRepository.insert(note);

                        // Reminder and file store entries follow each insert, which keeps all
                        // three in step note by note.
                        reminderScheduler.updateReminder(note);
                        alarmStore.updateNote(note);
                    }
                } catch (Exception e) {
                    ErrorLogger.INSTANCE.log(new RestoreBackupError(e));

                    backupError = true;
                }
                if (backupError) {
                    // Put the notes that were there before the restore back in place
                    noteRepository.deleteAll();
                    // A failure while writing back the old notes is only logged. onFailure is
                    // reported either way.
                    try {
                        for (Note note : oldNotes) {
                            noteRepository.insert(note);

                            reminderScheduler.updateReminder(note);
                            alarmStore.updateNote(note);
                        }
                    } catch (Exception e) {
                        ErrorLogger.INSTANCE.log(new BackupRollbackError(e));
                    }
                    callback.onFailure();
                } else {
                    // The snapshot listener gets the notes only after every local write has
                    // succeeded.
                    backupCoordinator.pushAll(fetchedBackup.notes);
                    callback.onSuccess();
                }

            }
        });
    }

    /**
     * Uploads every note now in the store. The unsupported-version signal is reported as
     * onComplete, separate from onSuccess.
     */
    public void createBackup(final BackupCallback callback) {
        backupClient.upload(noteRepository.getAll(), new CloudBackupManager.UploadCallback() {
            @Override
            public void onError(Exception e) {
                ErrorLogger.INSTANCE.log(new BackupRollbackError(e));
                callback.onFailure();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onUnsupportedVersion() {
                callback.onComplete();
            }
        });
    }

    public interface FetchCallback {
        void onFailure();

        void onCancelled();

        void onBackupLoaded(NoteBackup noteBackup);

        void onNoBackup();
    }

    public interface BackupCallback {
        void onFailure();

        void onSuccess();

        void onComplete();
    }

    /**
     * onConflict covers the invalid download signal and a note model version above 1. onFailure
     * covers download errors, a missing backup and a failed restore.
     */
    public interface RestoreCallback {
        void onFailure();

        void onSuccess();

        void onConflict();
    }

    public interface BackupDependencies {
    }
}
