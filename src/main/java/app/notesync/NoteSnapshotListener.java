package app.notesync;

import app.auth.AuthManager;
import app.reminder.AlarmScheduler;
import model.Note;
import notes.db.NoteDao;
import storage.NoteFileStore;

/**
 * Placeholder written by helper B only so that NotesManager compiles in its worktree; the notesync
 * owner's (helper C's) full version of this file replaces it on merge.
 */
public class NoteSnapshotListener {

    public NoteSnapshotListener(NoteDao stateDb, AlarmScheduler stateImg, NoteFileStore localFiles, AuthManager userSettings) {
        throw new UnsupportedOperationException("notesync not merged");
    }

    public void pushUpdate(String id, Note local) {
    }

    public void startListening(ListenerCallback callback) {
    }

    public void deleteRemote(String id) {
    }

    public void pushInsert(String id, Note note) {
    }

    public void stopListening() {
    }

    public interface ListenerCallback {
        void onApplied();
    }
}
