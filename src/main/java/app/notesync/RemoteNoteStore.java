/*
 * Keeps a second copy of the notes as fields of the single user document "userNotes/<uid>", each
 * keyed by remote id with the NoteMapper map as its value. Inserts, updates, deletes and full
 * replacements each start one asynchronous Firestore write. Success is ignored and failure is only
 * logged.
 */
package app.notesync;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.calrofen.stickynotes.data.notesync.error.DeleteRemoteNoteError;
import com.calrofen.stickynotes.data.notesync.error.InsertRemoteNoteError;
import com.calrofen.stickynotes.data.notesync.error.UpdateRemoteNoteError;

import java.util.HashMap;
import java.util.List;

import app.auth.AuthManager;
import logging.ErrorLogger;
import model.Note;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class RemoteNoteStore {
    /**
     * Holds the user document itself, and every note is a field of it.
     */
    private final DocumentReference notesCollection;
    private final NoteMapper mapper;

    public RemoteNoteStore(AuthManager settings) {
        String path = "userNotes/" + settings.getCurrentUser().getUid();
        this.notesCollection = FirebaseFirestore.getInstance().document(path);
        this.mapper = new NoteMapper();
    }

    /**
     * Duplicate remote ids collapse into one entry, and the later note's map wins.
     */
    HashMap<String, Object> toRemoteMap(List<Note> notes) {
        HashMap<String, Object> remoteDocs = new HashMap<>();
        for (Note note : notes) {
            remoteDocs.put(note.getRemoteId(), mapper.toMap(note));
        }

        return remoteDocs;
    }

    public void deleteNote(String remoteId) {
        // update needs the document to exist and reads the remote id as a dotted field path.
        // FieldValue.delete() removes that field.
        notesCollection.update(remoteId, FieldValue.delete())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ErrorLogger.INSTANCE.log(new DeleteRemoteNoteError(e));
                    }
                });
    }

    public void insertNote(String remoteId, Note item) {
        HashMap<String, Object> remoteNote = new HashMap<String, Object>();
        remoteNote.put(remoteId, mapper.toMap(item));
        // Merge creates the document if needed and keeps every other note's field. Nested maps are
        // merged too, so keys missing from the new map keep any older value stored under the same
        // id.
        notesCollection.set(remoteNote, SetOptions.merge())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v1) {//do-nothing
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ErrorLogger.INSTANCE.log(new InsertRemoteNoteError(e));
                    }
                });
    }

    public void replaceNotes(List<Note> notes) {
        // Without merge the whole document is replaced, so notes missing from the list are
        // dropped. An empty list leaves the document with no note fields.
        notesCollection.set(toRemoteMap(notes))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v1) {//do-nothing
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ErrorLogger.INSTANCE.log(new DeleteRemoteNoteError(e));
                    }
                });
    }

    public void updateNote(String remoteId, Note localNote) {
        // Unlike the merge in insertNote, update replaces the whole value at this field, and it
        // fails if the document does not exist.
        notesCollection.update(remoteId, mapper.toMap(localNote))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v1) {//do-nothing
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        ErrorLogger.INSTANCE.log(new UpdateRemoteNoteError(e));
                    }
                });
    }
}
