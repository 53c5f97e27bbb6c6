/*
 * Reads and writes notes through a ContentResolver, logging query failures rather than throwing
 * them and running each multi-step write as one applyBatch call on the "com.fourtwentyfour.noteit"
 * authority. Reads map cursor rows with NoteMapper and then load each found note's checklist with
 * a second query. Writes first query the note's current status and user_order. They then use
 * NoteOperationFactory to build shift operations that renumber positions within a status list,
 * followed by the insert, update or delete itself. The counts and old values come from queries
 * made before the batch runs, outside it.
 */
package com.calrofen.stickynotes.data.database;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.calrofen.stickynotes.data.database.error.DatabaseQueryError;

import java.util.ArrayList;
import java.util.List;

import logging.ErrorLogger;
import notes.db.NoteDao;
import model.Checklist;
import model.ChecklistItem;
import model.Note;
import model.Schedule;

public class ContentResolverNoteRepository implements NoteDao {
    private ContentResolver contentResolver;
    private NoteMapper cursorMapper;
    private NoteOperationFactory operationFactory;

    public ContentResolverNoteRepository(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;

        // Both helpers hold no state of their own; the resolver is the only outside dependency.
        cursorMapper = new NoteMapper();
        operationFactory = new NoteOperationFactory();
    }

    @Override
    public int count() {
        // Stays 0 when the query throws or returns a null cursor, so a failed query and an empty
        // table both give 0.
        int result = 0;
        Cursor cursor = null;
        try {
            // No selection, so notes of every status are counted.
            cursor = contentResolver.query(NotesContract.NotesUris.uri, null, null, null, null);
            if (cursor != null) {
                result = cursor.getCount();
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(new DatabaseQueryError(e));
        } finally {
            // Closing in finally releases the cursor on both the success and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    @Override
    public List<Note> getAll() {
        // Stays null if the query throws, so callers get null rather than an empty list in that
        // case.
        List<Note> result = null;

        Cursor cursor = null;
        try {
            // Sorted by user_order, ascending by SQL default, so the list follows the stored
            // positions.
            cursor = contentResolver.query(NotesContract.NotesUris.uri, null, null, null, "user_order");
            result = cursorMapper.readAllNotes(cursor);
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(new DatabaseQueryError(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Checklists are loaded after the notes cursor is closed, with one extra query per note; a
        // note with no checklist rows gets null.
        if (result != null) {
            for (Note note : result) {
                Checklist checklist = getChecklist(note.getId());
                note.setChecklist(checklist);
            }
        }

        return result;
    }

    @Override
    public Note getById(final long noteId) {
        Note result = null;

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(NotesContract.NotesUris.uri, null, "notes.id=?", new String[]{String.valueOf(noteId)}, null);
            // Only the first matching row is mapped; an unknown id leaves result null and skips
            // the checklist query.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursorMapper.readNoteSummary(cursor);
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(new DatabaseQueryError(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (result != null) {
            Checklist checklist = getChecklist(result.getId());
            result.setChecklist(checklist);
        }

        return result;
    }

    @Override
    public Note getByRemoteId(String remoteId) {
        Note result = null;

        Cursor cursor = null;
        try {
            // Same lookup as getById but keyed on remote_id, again taking only the first matching
            // row.
            cursor = contentResolver.query(NotesContract.NotesUris.uri, null, "notes.remote_id=?", new String[]{remoteId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursorMapper.readNoteSummary(cursor);
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(new DatabaseQueryError(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (result != null) {
            Checklist checklist = getChecklist(result.getId());
            result.setChecklist(checklist);
        }

        return result;
    }

    @Override
    public long insert(Note note) throws OperationApplicationException, RemoteException {
        int noteStatus = note.getStatus();
        // The new note goes to position 0 of its status list. The current count of that status is
        // therefore both the number of shifts needed and the batch index the note insert will
        // have.
        int newOrder = countNotesWithStatus(noteStatus);
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // Move every note of the same status one place down so the new note takes position 0
        for (int i = newOrder - 1; i >= 0; i--) {
            // Descending order matters because each shift selects by position: with 3 notes the
            // ops are 2→3, 1→2, 0→1. Ascending would first move 0 to 1 and then select both rows
            // sitting at 1.
            ops.add(operationFactory.buildShiftOrder(noteStatus, i, i + 1));
        }
        // 0 becomes the note's user_order and newOrder the back reference index, since the note
        // insert follows exactly newOrder shift ops; with 3 existing notes it is at index 3.
        ops.addAll(operationFactory.buildInsertOps(note, 0, newOrder));

        ContentProviderResult results[] = contentResolver.applyBatch("com.fourtwentyfour.noteit", ops);
        // The id is parsed from the URI returned for that same index, and the passed note is
        // updated in place.
        long noteId = ContentUris.parseId(results[newOrder].uri);
        note.setId(noteId);

        return noteId;
    }

    @Override
    public int update(Note note) throws OperationApplicationException, RemoteException {
        // -1 marks values not read; if the row isn't found, oldStatus stays -1 and is then treated
        // as a status change.
        int newOrder = -1;
        int oldOrder = -1;
        int oldStatus = -1;
        String oldReminderId = null;
        String oldScheduleId = null;

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(NotesContract.NotesUris.uri, null,
                                           "notes.id=?",
                                           new String[]{String.valueOf(note.getId())}, null);

            if (cursor != null && cursor.moveToFirst()) {
                oldStatus = cursor.getInt(cursor.getColumnIndex("status"));
                oldOrder = cursor.getInt(cursor.getColumnIndex("user_order"));
                oldReminderId = cursor.getString(cursor.getColumnIndex("reminder_id"));
                oldScheduleId = cursor.getString(cursor.getColumnIndex("scheduler_id"));
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(new DatabaseQueryError(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        boolean statusChanged = oldStatus != note.getStatus();
        // On a status change the note goes to the end of the new list. Its order is the count of
        // notes already in that status; with 4 there, it gets 4. The note itself isn't counted
        // yet, since the batch hasn't run.
        if (statusChanged) {
            newOrder = countNotesWithStatus(note.getStatus());
        }

        // With newOrder still -1 (status unchanged), the factory leaves user_order as stored.
        ArrayList<ContentProviderOperation> ops = operationFactory.buildUpdateOps(note, newOrder);

        if (statusChanged) {
            // Counted before the batch, so this includes the note being moved. The note update is
            // first in the batch, so by the time the shifts run the note no longer matches
            // oldStatus. The ascending loop keeps a just-moved row from being selected again.
            int oldStatusCount = countNotesWithStatus(oldStatus);

            // Close the gap left in the list of the old status
            for (int i = oldOrder; i < oldStatusCount; i++) {
                ops.add(operationFactory.buildShiftOrder(oldStatus, i, i - 1));
            }
        }

        ContentProviderOperation op;
        // Reminder handling follows the stored reminder_id. With an old reminder, it is updated to
        // the new time or deleted. Without one, a row is inserted only if the note now has a
        // reminder. Long.parseLong throws NumberFormatException on a non-numeric stored id.
        if (oldReminderId != null) {
            if (note.getReminder() != null) {
                op = operationFactory.buildUpdateReminder(Long.parseLong(oldReminderId), note.getReminder().getTime());
            } else {
                op = operationFactory.buildDeleteReminder(Long.parseLong(oldReminderId));
            }
            ops.add(op);
        } else if (note.getReminder() != null) {
            op = operationFactory.buildReminderInsert(note);
            ops.add(op);
        }

        Schedule schedule = note.getSchedule();
        // The same three-way choice as reminders, keyed on the stored scheduler_id.
        if (oldScheduleId != null) {
            if (schedule != null) {
                op = operationFactory.buildUpdateSchedule(Long.parseLong(oldScheduleId),
                                                          note.getSchedule().getTime());
            } else {
                op = operationFactory.buildDeleteSchedule(Long.parseLong(oldScheduleId));
            }
            ops.add(op);
        } else if (schedule != null) {
            op = operationFactory.buildScheduleInsert(note);
            ops.add(op);
        }

        // The checklist is always rewritten: a non-null checklist replaces all rows, and a null
        // one deletes them.
        if (note.getChecklist() != null) {
            ops.addAll(operationFactory.buildChecklistReplace(note));
        } else {
            ops.add(operationFactory.buildDeleteChecklist(note.getId()));
        }

        ContentProviderResult[] results = contentResolver.applyBatch("com.fourtwentyfour.noteit", ops);

        // results[0] belongs to the note row update built first by buildUpdateOps. The return
        // value is therefore the number of note rows updated, 0 for an unknown id.
        return results[0].count;
    }

    @Override
    public int delete(final long noteId) throws OperationApplicationException, RemoteException {
        int result;

        // -1 means the row wasn't found or the query failed; that path skips shifting and just
        // deletes by id.
        int order = -1;
        int status = -1;

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(NotesContract.NotesUris.uri, null,
                                           "notes.id=?",
                                           new String[]{String.valueOf(noteId)}, null);

            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex("status"));
                order = cursor.getInt(cursor.getColumnIndex("user_order"));
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(new DatabaseQueryError(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (order >= 0) {
            int count;
            // An active note counts active notes. Any other status counts archived notes.
            if (status == Note.STATUS_ACTIVE) {
                count = countNotesWithStatus(Note.STATUS_ACTIVE);
            } else {
                count = countNotesWithStatus(Note.STATUS_ARCHIVED);
            }

            ContentProviderResult[] results;
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // With order 2 and count 5 the ops are 2→1, 3→2 and 4→3, each applied in ascending
            // order, followed by the delete.
            for (int i = order; i < count; i++) {
                ops.add(operationFactory.buildShiftOrder(status, i, i - 1));
            }

            ops.add(operationFactory.buildDeleteNote(noteId));

            results = contentResolver.applyBatch("com.fourtwentyfour.noteit", ops);

            // This is the count of the batch's first operation, which is the first shift whenever
            // order is below count.
            result = results[0].count;
        } else {
            // Not-found path: a single delete by id, whose count is the number of note rows
            // removed.
            ContentProviderOperation op = operationFactory.buildDeleteNote(noteId);

            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ops.add(op);

            ContentProviderResult[] results = contentResolver.applyBatch("com.fourtwentyfour.noteit", ops);

            result = results[0].count;
        }

        return result;
    }

    @Override
    public Checklist getChecklist(long noteId) {
        Cursor cursor = null;
        Checklist checklist = null;

        try {
            cursor = contentResolver.query(NotesContract.ChecklistUris.uri, null,
                                           "note_checklist.note_id=?",
                                           new String[]{String.valueOf(noteId)}, "user_order");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Creating the Checklist lazily on the first row is what gives the
                    // null-for-empty result.
                    if (checklist == null) {
                        checklist = new Checklist();
                    }
                    ChecklistItem item = cursorMapper.readChecklistItem(cursor);
                    checklist.addItem(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(new DatabaseQueryError(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return checklist;
    }

    /**
     * Public because insert, update and delete use it to size shift loops and place notes. Like
     * count(), a failed query gives 0.
     */
    public int countNotesWithStatus(int status) {
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = contentResolver.query(NotesContract.NotesUris.uri, null,
                                           "status=?", new String[]{String.valueOf(status)}, null);
            if (cursor != null) {
                result = cursor.getCount();
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(new DatabaseQueryError(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void setPosition(final long noteId, final int newOrder, final int oldOrder) throws OperationApplicationException, RemoteException {

        // Defaults to 0 if the note isn't found, so the shifts then act on the status-0 list.
        int status = 0;

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(NotesContract.NotesUris.uri, null,
                                           "notes.id=?",
                                           new String[]{String.valueOf(noteId)}, null);

            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex("status"));
            }
        } catch (Exception e) {
            ErrorLogger.INSTANCE.log(new DatabaseQueryError(e));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        if (newOrder > oldOrder) {
            // For oldOrder 1 and newOrder 4 the ops are 3→4, 2→3, 1→2. The descending order keeps
            // a row just moved from being selected again.
            for (int i = newOrder - 1; i >= oldOrder; i--) {
                ops.add(operationFactory.buildShiftOrder(status, i, i + 1));
            }
        } else {
            // For newOrder 1 and oldOrder 4 the ops are 2→1, 3→2, 4→3, ascending for the same
            // reason.
            for (int i = newOrder + 1; i <= oldOrder; i++) {
                ops.add(operationFactory.buildShiftOrder(status, i, i - 1));
            }
        }
        // Set by id after the shifts, so the note's own row is written with oldOrder whatever the
        // shifts touched.
        ops.add(operationFactory.buildSetOrder(noteId, oldOrder));

        // The batch results are not used; failures surface only as the declared exceptions.
        contentResolver.applyBatch("com.fourtwentyfour.noteit", ops);
    }

    @Override
    public int deleteAll() {
        // A single delete over the notes URI with no selection and no try block, so exceptions
        // reach the caller. It returns the provider's deleted-row count.
        int count = contentResolver.delete(NotesContract.NotesUris.uri, null, null);
        return count;
    }
}
