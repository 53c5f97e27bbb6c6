/*
 * Applies a batch of remote Firestore document changes to the local note store on one background
 * thread. Reminder alarms and scheduled notifications are kept in step with each local row, and
 * after the whole batch a message with what 0 goes to the given Handler. NoteMapper turns each
 * document's data map into a Note. Added and modified documents go through updateLocal, which
 * copies remote fields onto the local row found by remote id, or inserts one when none exists.
 * Removed documents delete that row and cancel its alarms. RemoteException and
 * OperationApplicationException from the store are logged per note, and the loop moves on to the
 * next change.
 */
package app.notesync;

import android.content.OperationApplicationException;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.google.firebase.firestore.DocumentChange;
import com.calrofen.stickynotes.data.manager.error.DeleteNoteError;
import com.calrofen.stickynotes.data.manager.error.InsertNoteError;
import com.calrofen.stickynotes.data.manager.error.UpdateNoteError;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.ErrorLogger;
import model.Note;
import app.reminder.AlarmScheduler;
import storage.NoteFileStore;
import notes.db.NoteDao;

public class LocalNoteApplier {
    private final NoteDao localStore;
    private final AlarmScheduler reminderScheduler;
    private final NoteFileStore scheduledNotifier;
    private final NoteMapper mapper;
    /**
     * A single worker thread means snapshot batches run one after another, in submission order,
     * and never overlap on the local store.
     */
    private final ExecutorService snapshotThread = Executors.newSingleThreadExecutor();

    LocalNoteApplier(NoteDao localStore, AlarmScheduler reminderScheduler, NoteFileStore scheduledNotifier) {
        this.localStore = localStore;
        this.reminderScheduler = reminderScheduler;
        this.scheduledNotifier = scheduledNotifier;
        this.mapper = new NoteMapper();
    }

    /**
     * Snapshots are applied off the main thread one at a time, in the order they arrive.
     */
    void dispatchSnapshot(List<DocumentChange> changes, Handler listener) {
        snapshotThread.execute(() -> applySnapshotChanges(changes, listener));
    }

    private void applySnapshotChanges(List<DocumentChange> changes, Handler listener) {
        for (DocumentChange dc : changes) {
            String remoteId = dc.getDocument().getId();
            switch (dc.getType()) {
                case ADDED:
                    // The note is inserted first, then updateLocal finds the new row by remote id
                    // and rewrites it. This also cancels the reminder insertLocal scheduled if the
                    // note is archived. If the insert failed, updateLocal finds no row and calls
                    // insertLocal a second time.
                    insertLocal(remoteId, (HashMap<String, Object>) dc.getDocument().getData());
                    updateLocal(remoteId, (HashMap<String, Object>) dc.getDocument().getData());
                    break;
                case MODIFIED:
                    updateLocal(remoteId, (HashMap<String, Object>) dc.getDocument().getData());
                    break;
                case REMOVED:
                    deleteLocal(remoteId);
                    break;
            }
        }

        // The message is sent once per batch, after every change, even if some store calls failed
        // and were logged.
        Message msg = new Message();
        msg.what = 0;
        listener.sendMessage(msg);
    }

    private void insertLocal(String remoteId, HashMap<String, Object> item) {
        Note note = mapper.fromMap(remoteId, item);
        try {
            // The local row id returned here is the key for both the reminder alarm and the
            // scheduled notification. This path schedules the reminder whatever the note's status.
            long id = localStore.insert(note);

            if (note.getReminder() != null) {
                reminderScheduler.scheduleReminder(id, note.getReminder().getTime());
            }

            if (note.getSchedule() != null) {
                scheduledNotifier.scheduleNote(id, note.getSchedule().getTime());
            }
        } catch (RemoteException | OperationApplicationException e) {
            ErrorLogger.INSTANCE.log(new InsertNoteError(e));
        }
    }

    private void deleteLocal(String remoteId) {
        try {
            // If no local row has this remote id, there is nothing to delete and the change is
            // ignored.
            Note local = localStore.getByRemoteId(remoteId);

            if (local != null) {
                localStore.delete(local.getId());
                reminderScheduler.cancelReminder(local.getId());
                scheduledNotifier.cancelScheduled(local.getId());
            }
        } catch (RemoteException | OperationApplicationException e) {
            ErrorLogger.INSTANCE.log(new DeleteNoteError(e));
        }
    }

    private void updateLocal(String remoteId, HashMap<String, Object> item) {
        Note remote = mapper.fromMap(remoteId, item);

        try {
            Note local = localStore.getByRemoteId(remoteId);

            if (local != null) {
                // The existing row is changed in place, so it keeps its own row id and remote id.
                // Rescheduling after the update keeps the alarms keyed to that row id.
                copyFields(remote, local);
                localStore.update(local);
                updateLocalReminder(local);
                updateLocalSchedule(local);
            } else {
                insertLocal(remoteId, item);
            }
        } catch (RemoteException | OperationApplicationException e) {
            ErrorLogger.INSTANCE.log(new UpdateNoteError(e));
        }
    }

    /**
     * After an update, a reminder is scheduled only for a note that is not archived and has a
     * reminder. In every other case it is cancelled, including a note whose reminder was just
     * cleared remotely.
     */
    private void updateLocalReminder(Note local) {
        // Archived notes keep their row but lose their reminder.
        if (local.getStatus() != Note.STATUS_ARCHIVED && local.getReminder() != null) {
            reminderScheduler.scheduleReminder(local.getId(), local.getReminder().getTime());
        } else {
            reminderScheduler.cancelReminder(local.getId());
        }
    }

    /**
     * Unlike the reminder, the scheduled notification ignores archive status.
     */
    private void updateLocalSchedule(Note local) {
        if (local.getSchedule() != null) {
            scheduledNotifier.scheduleNote(local.getId(), local.getSchedule().getTime());
        } else {
            scheduledNotifier.cancelScheduled(local.getId());
        }
    }

    /**
     * The scalar fields are always overwritten. Text is copied into the local note's existing text
     * object, so local text must be non-null whenever the remote note has text. A remote note
     * without text leaves local text alone, while schedule, reminder and checklist are replaced
     * even when remote holds null.
     */
    private void copyFields(Note remote, Note local) {
        local.setBgId(remote.getBgId());
        local.setIcon(remote.getIcon());
        local.setModifiedDate(remote.getModifiedDate());
        local.setModelVersion(remote.getModelVersion());
        local.setStatus(remote.getStatus());

        if(remote.getText() != null) {
            local.getText().setText(remote.getText().getText());
            local.getText().setFontType(remote.getText().getFontType());
            local.getText().setTextColor(remote.getText().getTextColor());
        }

        local.setSchedule(remote.getSchedule());
        local.setReminder(remote.getReminder());
        local.setChecklist(remote.getChecklist());
    }

}
