/*
 * Reads and writes the signed-in user's Firestore collection "userNotes/<uid>/notes". Each push,
 * update, delete or full replacement is mirrored into RemoteNoteStore, which holds the same notes
 * as fields of the user document. startListening registers a snapshot listener. After the first
 * event, server snapshots not served from cache go to LocalNoteApplier. When the applier finishes
 * it posts to ListenerHandler on the main looper, which calls onChangesApplied and then the
 * caller's ListenerCallback. fetchAll does a one-off read that maps every document to a Note.
 * Remote writes are not awaited, and their failures are only logged.
 */
package app.notesync;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.calrofen.stickynotes.data.notesync.error.DeleteRemoteNoteError;
import com.calrofen.stickynotes.data.notesync.error.InsertRemoteNoteError;
import com.calrofen.stickynotes.data.notesync.error.UpdateRemoteNoteError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.auth.AuthManager;
import logging.ErrorLogger;
import model.Note;
import app.reminder.AlarmScheduler;
import storage.NoteFileStore;
import notes.db.NoteDao;

public class NoteSnapshotListener implements ChangesAppliedListener {
    private final RemoteNoteStore remoteStore;
    private ListenerRegistration listenerRegistration;
    private ListenerHandler handler;
    private ListenerCallback callback;
    private int snapshotCount = 0;
    private LocalNoteApplier localApplier;
    private NoteMapper mapper;
    private CollectionReference notesCollection;

    public NoteSnapshotListener(NoteDao localStore, AlarmScheduler reminderScheduler, NoteFileStore scheduledNotifier, AuthManager userSettings) {
        // A signed-in user is needed here. The uid is read once, so this instance keeps using that
        // user's collection.
        notesCollection = FirebaseFirestore.getInstance().document("userNotes/" + userSettings.getCurrentUser().getUid()).collection("notes/");
        this.localApplier = new LocalNoteApplier(localStore, reminderScheduler, scheduledNotifier);
        this.mapper = new NoteMapper();
        // The handler uses the main looper, so onChangesApplied and the caller's callback run on
        // the main thread even though changes are applied on the applier's worker thread.
        this.handler = new ListenerHandler(Looper.getMainLooper());
        this.handler.listener = this;
        this.remoteStore = new RemoteNoteStore(userSettings);
    }

    /**
     * The batch is filled only after the fetch of current documents succeeds. replaceNotes starts
     * at once and does not wait for it.
     */
    public void pushAll(final List<Note> localNotes) {
        final WriteBatch batch = FirebaseFirestore.getInstance().batch();
        notesCollection.get().addOnSuccessListener(snapshot -> pushAllToRemote(batch, localNotes, snapshot)).addOnFailureListener(NoteSnapshotListener::logDeleteError);
        remoteStore.replaceNotes(localNotes);
    }

    private static void logDeleteError(Exception e) {
        ErrorLogger.INSTANCE.log(new DeleteRemoteNoteError(e));
    }

    /**
     * Every existing document is queued for deletion, then every local note is set. A batch
     * applies its writes in order and commits them as one unit. So a note that exists locally ends
     * up rewritten, and a document that exists only on the server is removed.
     */
    private void pushAllToRemote(WriteBatch batch, List<Note> localNotes, QuerySnapshot snapshot) {
        for (DocumentSnapshot document : snapshot.getDocuments()) {
            batch.delete(notesCollection.document(document.getId()));
        }

        for (Note note : localNotes) {
            HashMap<String, Object> valueMap = mapper.toMap(note);
            // Each note needs a non-null remote id to name its document.
            batch.set(notesCollection.document(note.getRemoteId()), valueMap);
        }

        batch.commit().addOnFailureListener(NoteSnapshotListener::logBatchCommitError);
    }

    private static void logBatchCommitError(Exception e) {
        ErrorLogger.INSTANCE.log(new DeleteRemoteNoteError(e));
    }

    public void pushUpdate(String id, Note local) {
        HashMap<String, Object> valueMap = mapper.toMap(local);
        // set without merge replaces the whole document with the mapped note.
        notesCollection.document(id).set(valueMap).addOnFailureListener(NoteSnapshotListener::logUpdateError);
        remoteStore.updateNote(id, local);
    }

    private static void logUpdateError(Exception e) {
        ErrorLogger.INSTANCE.log(new UpdateRemoteNoteError(e));
    }

    /**
     * Calling again removes the previous registration first, so each instance has one active
     * listener and the new callback replaces the old one.
     */
    public void startListening(ListenerCallback callback) {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }

        this.callback = callback;

        // The first snapshot after registering is skipped
        this.snapshotCount = 0;
        listenerRegistration = notesCollection.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException e) {
                if (e != null) {
                    ErrorLogger.INSTANCE.log("NoteSyncManager", "Firestore Error " + e.getMessage());
                    return;
                }
                // Pending writes mean the snapshot reflects this device's own unconfirmed writes,
                // so it is labelled Local.
                boolean isLocalSnapshot = snapshot != null && snapshot.getMetadata().hasPendingWrites();
                String origin = isLocalSnapshot ? "Local" : "Server";

                // After registering, the first event only raises snapshotCount from 0 to 1, so the
                // initial listing of the collection is not applied. Later events are applied only
                // when labelled Server and not from cache. An error event returns before this
                // point, so it does not use up the skip.
                if (snapshotCount > 0 && snapshot != null) {
                    // Only server snapshots that are not from the cache are applied
                    if ("Server".equals(origin) && !snapshot.getMetadata().isFromCache()) {
                        List<DocumentChange> changes = snapshot.getDocumentChanges();
                        localApplier.dispatchSnapshot(changes, handler);
                    }
                } else {
                    snapshotCount++;
                }
            }
        });
    }

    @Override
    public void onChangesApplied() {
        if (callback != null) {
            callback.onApplied();
        }
    }

    /**
     * The document delete here and the field delete in RemoteNoteStore run independently, and each
     * logs its own failure.
     */
    public void deleteRemote(String id) {
        notesCollection.document(id).delete().addOnFailureListener(NoteSnapshotListener::logDeleteRemoteError);
        remoteStore.deleteNote(id);
    }

    private static void logDeleteRemoteError(Exception e) {
        ErrorLogger.INSTANCE.log(new DeleteRemoteNoteError(e));
    }

    public void fetchAll(SnapshotCallback callback) {
        notesCollection.get()
                .addOnSuccessListener(snapshot -> handleSnapshot(callback, snapshot))
                .addOnFailureListener(e -> handleFetchError(callback, e));
    }

    private void handleSnapshot(SnapshotCallback callback, QuerySnapshot snapshot) {
        // An empty collection reports null rather than an empty list.
        if (snapshot.isEmpty()) {
            callback.onFetched(null);
        } else {
            List<Note> items = new ArrayList<>();
            for (DocumentSnapshot document : snapshot.getDocuments()) {
                Note item = mapper.fromMap(document.getId(), (HashMap<String, Object>) document.getData());
                items.add(item);
            }

            callback.onFetched(items);
        }
    }

    /**
     * The exception is not logged; the caller only learns that the fetch failed.
     */
    private static void handleFetchError(SnapshotCallback callback, Exception e) {
        callback.onError();
    }

    public void pushInsert(String id, Note note) {
        HashMap<String, Object> valueMap = mapper.toMap(note);
        notesCollection.document(id).set(valueMap).addOnFailureListener(NoteSnapshotListener::logInsertError);
        remoteStore.insertNote(id, note);
    }

    private static void logInsertError(Exception e) {
        ErrorLogger.INSTANCE.log(new InsertRemoteNoteError(e));
    }

    public void stopListening() {
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }

    public interface SnapshotCallback {
        void onFetched(List<Note> notes);

        void onError();
    }

    public interface ListenerCallback {
        void onApplied();
    }

    // Notifies the listener on the main looper once remote changes were applied locally
    private static class ListenerHandler extends Handler {
        /**
         * Assigned directly by the outer constructor right after the handler is created.
         */
        private ChangesAppliedListener listener;

        private ListenerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message, whatever its what value, triggers onChangesApplied.
            super.handleMessage(msg);
            if (listener != null) {
                listener.onChangesApplied();
            }
        }
    }
}
