/*
 * Builds the ContentProviderOperation objects that the repository batches, covering the notes,
 * text, reminder, schedule and checklist URIs. Insert-path rows for text, reminder, schedule and
 * checklist get the new note's id by back reference to the note insert's index in the batch.
 * Update-path operations use the note's known id directly. Order changes are updates selected by
 * user_order and status together, so shifting one status list leaves other lists alone. The class
 * keeps no state, and each call returns newly built operations.
 */
package com.calrofen.stickynotes.data.database;

import android.content.ContentProviderOperation;

import java.util.ArrayList;

import model.ChecklistItem;
import model.Note;

public class NoteOperationFactory {
    /**
     * Requires a non-null reminder; buildInsertOps and the repository's update check for it before
     * this is reached.
     */
    private void addReminderValues(ContentProviderOperation.Builder builder, Note note) {
        builder.withValue("datetime", note.getReminder().getTime());
    }

    private void addScheduleValues(ContentProviderOperation.Builder builder, Note note) {
        builder.withValue("schedule_datetime", note.getSchedule().getTime());
    }

    /**
     * Requires non-null text; both buildInsertOps and buildUpdateOps check getText first.
     */
    private void addStyleValues(ContentProviderOperation.Builder builder, Note note) {
        builder.withValue("text", note.getText().getText());
        builder.withValue("font_type", note.getText().getFontType());
        builder.withValue("text_color", note.getText().getTextColor());
    }


    /**
     * Shared by insert and update. It writes every note column except id and user_order, which
     * callers set themselves; docked is stored as 1 or 0.
     */
    private void addNoteValues(ContentProviderOperation.Builder builder, Note note) {
        builder.withValue("remote_id", note.getRemoteId());
        builder.withValue("pos_x", note.getPosX());
        builder.withValue("pos_y", note.getPosY());
        builder.withValue("icon", note.getIcon());
        builder.withValue("docked", note.isDocked() ? 1 : 0);
        builder.withValue("bg_id", note.getBgId());
        builder.withValue("status", note.getStatus());
        builder.withValue("modified_date", note.getModifiedDate());
        builder.withValue("model_version", note.getModelVersion());
    }

    /**
     * noteRef is the batch index of the note insert. Items get user_order in getItems iteration
     * order, so 3 items get 0, 1 and 2.
     */
    private ArrayList<ContentProviderOperation> buildChecklistInserts(Note note, int noteRef) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        int i = 0;
        for (ChecklistItem item : note.getChecklist().getItems()) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(NotesContract.ChecklistUris.uri);
            // At apply time note_id is filled with the id from the result at index noteRef, which
            // must come earlier in the same batch.
            builder.withValueBackReference("note_id", noteRef);
            builder.withValue("text", item.getText());
            builder.withValue("status", item.getStatus());
            builder.withValue("user_order", i);
            ops.add(builder.build());
            i++;
        }
        return ops;
    }

    /**
     * Shared by buildShiftOrder and buildSetOrder, which differ only in selection.
     */
    private ContentProviderOperation.Builder newNoteUpdate(String selection, String[] selectionArgs) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(NotesContract.NotesUris.uri);
        builder.withSelection(selection, selectionArgs);
        return builder;
    }

    /**
     * Deletes from the notes URI by id only; text, reminder, schedule and checklist rows are not
     * touched here.
     */
    ContentProviderOperation buildDeleteNote(long noteId) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(NotesContract.NotesUris.uri);
        builder.withSelection("id=?", new String[] {String.valueOf(noteId)});
        return builder.build();
    }

    ContentProviderOperation buildDeleteChecklist(long noteId) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(NotesContract.ChecklistUris.uri);
        builder.withSelection("note_id=?", new String[] {String.valueOf(noteId)});
        return builder.build();
    }

    ContentProviderOperation buildDeleteReminder(long reminderId) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(NotesContract.ReminderUris.uri);
        builder.withSelection("reminder_id=?", new String[] {String.valueOf(reminderId)});
        return builder.build();
    }

    ContentProviderOperation buildDeleteSchedule(long scheduleId) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(NotesContract.ScheduleUris.uri);
        builder.withSelection("scheduler_id=?", new String[] {String.valueOf(scheduleId)});
        return builder.build();
    }

    // backRef is the index in the batch of the note insert whose id the related rows take
    ArrayList<ContentProviderOperation> buildInsertOps(Note note, int oldCount, int backRef) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // The note insert is always the first op in the returned list. The second argument becomes
        // its user_order, and the repository passes 0.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(NotesContract.NotesUris.uri);
        addNoteValues(builder, note);
        builder.withValue("user_order", oldCount);
        ops.add(builder.build());

        if (note.getText() != null) {
            ContentProviderOperation.Builder builderText = ContentProviderOperation.newInsert(NotesContract.TextUris.uri);
            // The text row's own id column takes the note's id. buildUpdateOps later selects the
            // text row by that same value.
            builderText.withValueBackReference("id", backRef);
            addStyleValues(builderText, note);
            ops.add(builderText.build());
        }

        ContentProviderOperation.Builder builderReminder;
        if (note.getReminder() != null) {
            builderReminder = ContentProviderOperation.newInsert(NotesContract.ReminderUris.uri);
            builderReminder.withValueBackReference("note_id", backRef);
            addReminderValues(builderReminder, note);
            ops.add(builderReminder.build());
        }

        ContentProviderOperation.Builder builderSchedule;
        if (note.getSchedule() != null) {
            builderSchedule = ContentProviderOperation.newInsert(NotesContract.ScheduleUris.uri);
            builderSchedule.withValueBackReference("note_id", backRef);
            addScheduleValues(builderSchedule, note);
            ops.add(builderSchedule.build());
        }

        if (note.getChecklist() != null) {
            ops.addAll(buildChecklistInserts(note, backRef));
        }

        return ops;
    }

    /**
     * Used on the update path for an existing note, so note_id is set directly from getId instead
     * of by back reference.
     */
    public ContentProviderOperation buildReminderInsert(Note note) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(NotesContract.ReminderUris.uri);
        builder.withValue("note_id", note.getId());
        addReminderValues(builder, note);
        return builder.build();
    }

    public ContentProviderOperation buildScheduleInsert(Note note) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(NotesContract.ScheduleUris.uri);
        builder.withValue("note_id", note.getId());
        addScheduleValues(builder, note);
        return builder.build();
    }

    /**
     * A negative newOrder keeps the stored user_order; the repository passes -1 when the status is
     * unchanged.
     */
    ArrayList<ContentProviderOperation> buildUpdateOps(Note note, int newOrder) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(NotesContract.NotesUris.uri);

        builder.withSelection("id=?", new String[] {String.valueOf(note.getId())});
        addNoteValues(builder, note);
        if (newOrder >= 0) {
            builder.withValue("user_order", newOrder);
        }
        ops.add(builder.build());

        if (note.getText() != null) {
            ContentProviderOperation.Builder builderText = ContentProviderOperation.newUpdate(NotesContract.TextUris.uri);
            // The text row is selected by the note's id, the same key the insert gave it.
            builderText.withSelection("id=?", new String[] {String.valueOf(note.getId())});
            addStyleValues(builderText, note);
            ops.add(builderText.build());
        }
        return ops;
    }

    ArrayList<ContentProviderOperation> buildChecklistReplace(Note note) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // The delete is first in the list, so it runs before the inserts and can't remove the new
        // items. These are renumbered from 0.
        ops.add(buildDeleteChecklist(note.getId()));

        int i = 0;
        for (ChecklistItem item : note.getChecklist().getItems()) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(NotesContract.ChecklistUris.uri);
            builder.withValue("text", item.getText());
            builder.withValue("status", item.getStatus());
            builder.withValue("user_order", i);
            builder.withValue("note_id", note.getId());
            ops.add(builder.build());
            i++;
        }
        return ops;
    }

    ContentProviderOperation buildShiftOrder(int status, int i, int j) {
        // Matches only the row at position i in the given status list and moves it to j. If no row
        // matches, the update affects zero rows without failing.
        ContentProviderOperation.Builder builder = newNoteUpdate("user_order=? AND status=?",
                                                                 new String[] {String.valueOf(i), String.valueOf(status)});
        builder.withValue("user_order", String.valueOf(j));
        return builder.build();
    }

    ContentProviderOperation buildSetOrder(long noteId, int order) {
        // Selected by id alone, so it applies regardless of the note's status.
        ContentProviderOperation.Builder builder = newNoteUpdate("id=?", new String[] {String.valueOf(noteId)});
        builder.withValue("user_order", String.valueOf(order));
        return builder.build();
    }

    ContentProviderOperation buildUpdateReminder(long reminderId, long time) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(NotesContract.ReminderUris.uri);
        builder.withSelection("reminder_id=?", new String[] {String.valueOf(reminderId)});
        // The time is written as its decimal string, and the row is selected by reminder_id.
        builder.withValue("datetime", String.valueOf(time));
        return builder.build();
    }

    ContentProviderOperation buildUpdateSchedule(long scheduleId, long time) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(NotesContract.ScheduleUris.uri);
        builder.withSelection("scheduler_id=?", new String[] {String.valueOf(scheduleId)});
        // The same pattern as buildUpdateReminder for the schedule table, keyed on scheduler_id.
        builder.withValue("schedule_datetime", String.valueOf(time));
        return builder.build();
    }
}
