/*
 * Merges local notes with the user's Firestore notes once, and checks for a cloud backup,
 * reporting each outcome through SyncCallback. sync needs a signed-in user. The merge runs only
 * while the sync flag is off and sets that flag when it succeeds, so later syncs report completion
 * without fetching. Notes are paired by remote id and the newer modified date wins: a newer local
 * note is pushed as an update, and a newer remote note is written locally under the local row id.
 * Unmatched remote notes are inserted locally and unmatched local notes are pushed as inserts. The
 * remote sync and backup manager are built lazily by ensureRemoteSync, so the current user's id is
 * read only on the first sync or backup.
 */
package app.notesync;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.data.manager.error.InsertNoteError;
import com.calrofen.stickynotes.data.manager.error.UpdateNoteError;
import com.calrofen.stickynotes.data.notesync.error.BackupSyncError;
import com.calrofen.stickynotes.data.notesync.error.NoteSyncError;

import java.util.ArrayList;
import java.util.List;

import app.auth.AuthManager;
import app.backup.CloudBackupManager;
import app.backup.NoteBackup;
import logging.ErrorLogger;
import model.Note;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.reminder.AlarmScheduler;
import storage.NoteFileStore;

public class NoteSyncer {
    private ContentResolverNoteRepository localDatabase;
    private AlarmScheduler reminderScheduler;
    private NoteFileStore scheduledNotifier;
    private AuthManager userSettings;
    private NoteSnapshotListener remoteSync;
    private CloudBackupManager backupManager;
    private SyncCallback callback;

    /**
     * Only the local parts are built here; the remote sync and backup manager wait for
     * ensureRemoteSync.
     */
    public NoteSyncer(Context context, SyncCallback callback) {
        AppSettings appSettings = new AppSettings(context, new PreferenceStore());
        userSettings = new AuthManager(appSettings);
        localDatabase = new ContentResolverNoteRepository(context.getContentResolver());
        reminderScheduler = new AlarmScheduler(context, appSettings);
        scheduledNotifier = new NoteFileStore(context);
        this.callback = callback;
    }

    public interface SyncCallback {
        void onSyncComplete();

        void onSyncFailed();

        void onBackupUploaded();

        void onBackupFailed();
    }

    private void mergeNotes() {
        ensureRemoteSync();
        if (!userSettings.isSyncEnabled()) {
            remoteSync.fetchAll(new NoteSnapshotListener.SnapshotCallback() {
                @Override
                public void onFetched(List<Note> remoteNotes) {
                    try {
                        // The list must be mutable, because matched notes are removed from it
                        // further down.
                        List<Note> localNotes = localDatabase.getAll();

                        // Next, merge the two sets based on last update
                        if (remoteNotes != null) {
                            List<Note> fromLocal = new ArrayList<>();
                            List<Note> fromRemote = new ArrayList<>();
                            List<Note> localUpdates = new ArrayList<>();
                            List<Note> remoteUpdates = new ArrayList<>();

                            // Each local note is compared with remote notes until the first one
                            // with the same remote id, so local remote ids must be non-null. For
                            // example, local 200 against remote 150 goes to localUpdates, 150
                            // against 200 goes to remoteUpdates, and equal dates go to neither.
                            // Either way the pair is recorded so it is not treated as new below.
                            for (Note local : localNotes) {
                                for (Note remote : remoteNotes) {
                                    if (local.getRemoteId().equals(remote.getRemoteId())) {
                                        if (local.getModifiedDate() > remote.getModifiedDate()) {
                                            // Local note was updated
                                            localUpdates.add(local);
                                        } else if (local.getModifiedDate() < remote.getModifiedDate()) {
                                            // Remote note was updated; it keeps the local row id
                                            remote.setId(local.getId());
                                            remoteUpdates.add(remote);
                                        }

                                        fromLocal.add(local);
                                        fromRemote.add(remote);
                                        break;
                                    }
                                }
                            }

                            // The removed objects are the same instances recorded above. What
                            // remains are local notes unknown on the server and remote notes
                            // unknown on this device.
                            localNotes.removeAll(fromLocal);
                            remoteNotes.removeAll(fromRemote);
                            if (remoteNotes.size() > 0) {
                                // insertLocalNotes stops at the first failed insert and throws
                                // into the catch below. Then onSyncFailed is called, the remaining
                                // steps are skipped and the sync flag stays off.
                                insertLocalNotes(remoteNotes);
                                for (Note remote : remoteNotes) {
                                    // Called for each new remote note after all inserts, to
                                    // refresh its reminder and scheduled notification.
                                    reminderScheduler.updateReminder(remote);
                                    scheduledNotifier.updateNote(remote);
                                }
                            }
                            if (localUpdates.size() > 0) {
                                pushUpdatesToRemote(localUpdates);
                            }
                            if (remoteUpdates.size() > 0) {
                                // Unlike insertLocalNotes, each note here is looked up again by
                                // remote id, and a failed write is only logged, so the merge
                                // continues.
                                upsertLocalNotes(remoteUpdates);
                                for (Note remote : remoteUpdates) {
                                    reminderScheduler.updateReminder(remote);
                                    scheduledNotifier.updateNote(remote);
                                }
                            }
                        }
                        // This also runs when the server had no notes. In that case remoteNotes is
                        // null and every local note is pushed as an insert.
                        pushInsertsToRemote(localNotes);

                        // The flag is set only when every step above finished without throwing.
                        userSettings.setSyncEnabled(true);
                        callback.onSyncComplete();
                    } catch (Exception e) {
                        ErrorLogger.INSTANCE.log(new NoteSyncError(e));
                        callback.onSyncFailed();
                    }
                }

                @Override
                public void onError() {
                    callback.onSyncFailed();
                }
            });
        } else {
            callback.onSyncComplete();
        }
    }

    /**
     * Both objects are created together on first use and then reused.
     */
    private void ensureRemoteSync() {
        if (remoteSync == null) {
            remoteSync = new NoteSnapshotListener(localDatabase, reminderScheduler, scheduledNotifier, userSettings);
            backupManager = new CloudBackupManager(userSettings);
        }
    }

    private void insertLocalNotes(List<Note> notes) throws OperationApplicationException, RemoteException {
        for (Note note : notes) {
            localDatabase.insert(note);
        }
    }

    private void pushInsertsToRemote(List<Note> localNotes) {
        for (Note note : localNotes) {
            remoteSync.pushInsert(note.getRemoteId(), note);
        }
    }

    private void upsertLocalNotes(List<Note> remoteUpdates) {
        for (Note note : remoteUpdates) {
            if (localDatabase.getByRemoteId(note.getRemoteId()) != null) {
                try {
                    localDatabase.update(note);
                } catch (RemoteException | OperationApplicationException e) {
                    ErrorLogger.INSTANCE.log(new UpdateNoteError(e));
                }
            } else {
                try {
                    localDatabase.insert(note);
                } catch (RemoteException | OperationApplicationException e) {
                    ErrorLogger.INSTANCE.log(new InsertNoteError(e));
                }
            }
        }
    }

    private void pushUpdatesToRemote(List<Note> localUpdates) {
        for (Note local : localUpdates) {
            remoteSync.pushUpdate(local.getRemoteId(), local);
        }
    }

    /**
     * Downloads any existing backup first, and uploads all local notes only when none exists. An
     * existing backup is reported as uploaded without any upload. An invalid download and an
     * unsupported version both end in onBackupFailed, and only download errors are logged.
     */
    public void backup() {
        ensureRemoteSync();
        backupManager.download(new CloudBackupManager.DownloadCallback() {
            @Override
            public void onDownloaded(NoteBackup backup) {
                if (backup == null) {
                    // No backup found, upload local notes
                    backupManager.upload(localDatabase.getAll(), new CloudBackupManager.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            callback.onBackupUploaded();
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onBackupFailed();
                        }

                        @Override
                        public void onUnsupportedVersion() {
                            callback.onBackupFailed();
                        }
                    });
                } else {
                    // Backup exists
                    callback.onBackupUploaded();
                }
            }

            @Override
            public void onError(Exception e) {
                ErrorLogger.INSTANCE.log(new BackupSyncError(e));
                callback.onBackupFailed();
            }

            @Override
            public void onInvalid() {
                callback.onBackupFailed();
            }
        });
    }

    /**
     * Without a signed-in user the merge is not attempted and failure is reported.
     */
    public void sync() {
        if (userSettings.isSignedIn()) {
            mergeNotes();
        } else {
            callback.onSyncFailed();
        }
    }
}
