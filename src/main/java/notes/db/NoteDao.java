/*
 * Declares the note storage operations: lookup by remote or local id, insert, update and delete
 * calls that can throw the content-provider batch exceptions, reordering, listing, counting and
 * checklist loading.
 */
package notes.db;

import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.List;

import model.Checklist;
import model.Note;

public interface NoteDao {
    Note getByRemoteId(String remoteId);

    Note getById(long noteId);

    long insert(Note note) throws OperationApplicationException, RemoteException;
    int update(Note note) throws OperationApplicationException, RemoteException;
    int delete(long id) throws OperationApplicationException, RemoteException;
    int deleteAll();

    /**
     * Takes the note's new and previous order values together, so an implementation can shift the
     * notes between the two positions.
     */
    void setPosition(long noteId, int newOrder, int oldOrder) throws OperationApplicationException, RemoteException;

    List<Note> getAll();

    int count();

    Checklist getChecklist(long id);
}
