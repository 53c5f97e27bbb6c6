package storage;

import android.content.Context;

import model.Note;

// TODO(area B owns this class, "NoteFileStore, one class, all names"): smallest compiling version
// written by area A so that the note lists compile; scheduled-note alarms are B's.
public class NoteFileStore {
    public NoteFileStore(Context context) {
    }

    public void scheduleNote(long id, long time) {
    }

    public void cancelScheduled(int id) {
    }

    public void updateNote(Note note) {
    }
}
