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
import app.preferences.AppSettings;
import app.reminder.AlarmScheduler;
import storage.NoteFileStore;

/**
 * Handles insert, updates and deletes
 */
// TODO(area B owns this class): area A's compiling cut of it, without the remote sync (area C's
// NoteSnapshotListener); B's NotesManager replaces this file on merge.
public class NotesManager {

    private ContentResolverNoteRepository database;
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

    }

    /**
     * Remote delete and alarm cancellation run before the local delete, so they still happen when
     * the local delete throws; -1 then signals the failure.
     */
    public int deleteNote(Note note) {
        ErrorLogger.INSTANCE.log("NotesManager", "Deleting note " + note.getId());
        if(note.getReminder()!=null){
            ErrorLogger.INSTANCE.log("NotesManager", "-- Cancelling reminders..");
            // Alarms are keyed by the local id cast to int, matching the code used when they were
            // scheduled.
            reminderScheduler.cancelReminder((int) note.getId());
        }
        if(note.getSchedule() != null){
            ErrorLogger.INSTANCE.log("NotesManager", "-- Cancelling scheduled..");
            scheduledNotifier.cancelScheduled((int) note.getId());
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
        // The remote id is the current time in milliseconds, so two inserts within one millisecond
        // get the same remote id.
        note.setRemoteId(String.valueOf(System.currentTimeMillis()));

        try {
            // Alarms are keyed by the new local row id, so they can only be set after the insert
            // returns it.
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

        // Reached only when the insert threw; no alarm was scheduled in that case.
        return -1;
    }

    public void flushSync() {
    }

    /**
     * Starts listening for remote changes; the callback is notified through the sync listener.
     */
    public void sync(CompletionCallback callback) {
    }

    public int updateNote(Note note) {
        ErrorLogger.INSTANCE.log("NotesManager", "Updating note " + note.getId());
        // Only active notes keep a reminder; clearing it first means the remote copy, the alarm
        // and the local row all see the cleared value.
        if (note.getStatus() != Note.STATUS_ACTIVE) {
            note.setReminder(null);
        }
        // Alarms are updated before the local write, so they change even if the update then
        // throws.
        reminderScheduler.updateReminder(note);
        scheduledNotifier.updateNote(note);

        try {
            return database.update(note);
        } catch (RemoteException | OperationApplicationException e) {
            ErrorLogger.INSTANCE.log(new UpdateNoteError(e));
        }

        return -1;
    }

    public interface CompletionCallback {
        void onComplete();
    }
}
