/*
 * Coordinates each note change across the local content-resolver repository, an optional remote
 * sync listener, reminder alarms and the scheduled-note store. Whether sync is on is read from an
 * AuthManager built over the app settings. When sync is on, insert, update, delete and sync()
 * create the NoteSnapshotListener if it is still null, and the three mutations push to the remote
 * side before the local write. Those three return the repository's result, or -1 after logging a
 * typed error when the repository throws RemoteException or OperationApplicationException.
 */
package app.notes;

import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.data.manager.error.DeleteNoteError;
import com.calrofen.stickynotes.data.manager.error.InsertNoteError;
import com.calrofen.stickynotes.data.manager.error.UpdateNoteError;

import app.auth.AuthManager;
import logging.ErrorLogger;
import model.Note;
import app.notesync.NoteSnapshotListener;
import app.preferences.AppSettings;
import app.reminder.AlarmScheduler;
import storage.NoteFileStore;

/**
 * Handles insert, updates and deletes
 */
public class NotesManager {

    private ContentResolverNoteRepository database;
    /**
     * Created in the constructor only when sync is already on; otherwise it stays null until a
     * later call finds sync enabled.
     */
    private NoteSnapshotListener syncManager;
    private AlarmScheduler reminderScheduler;
    private NoteFileStore scheduledNotifier;
    private AppSettings preferences;
    private AuthManager syncSettings;


    public NotesManager(ContentResolver contentResolver, AlarmScheduler alarmScheduler, NoteFileStore scheduledNotifier, AppSettings settings) {
        reminderScheduler = alarmScheduler;
        this.scheduledNotifier = scheduledNotifier;
        preferences = settings;
        syncSettings = new AuthManager(settings);

        database = new ContentResolverNoteRepository(contentResolver);

        if (syncSettings.isSyncEnabled()) {
            syncManager = new NoteSnapshotListener(database, reminderScheduler, this.scheduledNotifier, syncSettings);
        }
    }

    /**
     * The remote delete and the alarm and schedule cancellations run first, keyed on this note's
     * ids, and still take effect if the local delete then fails.
     */
    public int deleteNote(Note note) {
        ErrorLogger.INSTANCE.log("NotesManager", "Deleting note " + note.getId());
        if (syncSettings.isSyncEnabled()){
            if(syncManager == null) {
                syncManager = new NoteSnapshotListener(database, reminderScheduler, this.scheduledNotifier, syncSettings);
            }
            ErrorLogger.INSTANCE.log("NotesManager", "-- Deleting from syncManager");
            syncManager.deleteRemote(note.getRemoteId());
        }
        if(note.getReminder()!=null){
            ErrorLogger.INSTANCE.log("NotesManager", "-- Cancelling reminders..");
            reminderScheduler.cancelReminder(note.getId());
        }
        if(note.getSchedule() != null){
            ErrorLogger.INSTANCE.log("NotesManager", "-- Cancelling scheduled..");
            scheduledNotifier.cancelScheduled(note.getId());
        }
        try {
            ErrorLogger.INSTANCE.log("NotesManager", "-- Deleting from local ddbb");
            return database.delete(note.getId());
        } catch (RemoteException | OperationApplicationException e) {
            ErrorLogger.INSTANCE.log(new DeleteNoteError(e));
        }
        return -1;
    }

    public long insertNote(Note note) {
        // The current epoch milliseconds, as text, become the remote id before the push, so the
        // remote copy and the local row share one key; for example, 1234567 ms gives "1234567".
        note.setRemoteId(String.valueOf(System.currentTimeMillis()));
        if (syncSettings.isSyncEnabled()){
            if(syncManager == null) {
                syncManager = new NoteSnapshotListener(database, reminderScheduler, this.scheduledNotifier, syncSettings);
            }
            syncManager.pushInsert(note.getRemoteId(), note);
        }

        try {
            // Alarms use the row id returned here, not the remote id, and are set only after the
            // insert succeeds.
            long id = database.insert(note);
            if (note.getReminder() != null) {
                reminderScheduler.scheduleReminder(id, note.getReminder().getTime());
            }
            if (note.getSchedule() != null) {
                scheduledNotifier.scheduleNote(id, note.getSchedule().getTime());
            }
            return id;
        } catch (RemoteException | OperationApplicationException e) {
            ErrorLogger.INSTANCE.log(new InsertNoteError(e));
        }

        return -1;
    }

    /**
     * Does nothing when sync is off or no listener was ever created.
     */
    public void flushSync() {
        if (syncSettings.isSyncEnabled() && syncManager != null){
            syncManager.stopListening();
        }
    }

    /**
     * Starts listening for remote changes; the callback is notified through the sync listener.
     */
    public void sync(CompletionCallback callback) {
        // With sync off nothing starts and the callback is never called.
        if (syncSettings.isSyncEnabled()){
            if (syncManager == null) {
                syncManager = new NoteSnapshotListener(database, reminderScheduler, this.scheduledNotifier, syncSettings);
            }

            syncManager.startListening(new NoteSnapshotListener.ListenerCallback(){
                @Override
                public void onApplied() {
                    callback.onComplete();
                }
            });
        }
    }

    public int updateNote(Note note) {
        ErrorLogger.INSTANCE.log("NotesManager", "Updating note " + note.getId());
        // Dropping the reminder of any non-active note means the remote push and updateReminder
        // below both see none, so its alarm gets cancelled.
        if (note.getStatus() != Note.STATUS_ACTIVE) {
            note.setReminder(null);
        }
        if (syncSettings.isSyncEnabled()){
            if(syncManager == null) {
                syncManager = new NoteSnapshotListener(database, reminderScheduler, this.scheduledNotifier, syncSettings);
            }
            ErrorLogger.INSTANCE.log("NotesManager", "Updating remote note " + note.getId());
            syncManager.pushUpdate(note.getRemoteId(), note);
        }
        // Both run before the local write and are not undone if that write fails.
        reminderScheduler.updateReminder(note);
        scheduledNotifier.updateNote(note);

        try {
            return database.update(note);
        } catch (RemoteException | OperationApplicationException e) {
            ErrorLogger.INSTANCE.log(new UpdateNoteError(e));
        }

        return -1;
    }

    /**
     * Called from the listener's onApplied, once each time it reports that remote changes were
     * applied.
     */
    public interface CompletionCallback {
        void onComplete();
    }
}
