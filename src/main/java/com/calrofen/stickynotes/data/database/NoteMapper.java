/*
 * Builds Note and ChecklistItem objects from the current row of an Android Cursor, looking up each
 * column by name. The text, reminder and schedule parts of a note are built only when a marker
 * column in the row is non-null. So a row from the provider's outer joins with no matching
 * reminder or schedule leaves that part absent. readAllNotes walks a whole cursor through
 * readNoteSummary and then closes it. The single-row readers leave the cursor's position and
 * lifetime to the caller.
 */
package com.calrofen.stickynotes.data.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import model.ChecklistItem;
import model.Note;
import model.NoteText;
import model.Reminder;
import model.Schedule;

public class NoteMapper {

    /**
     * Returns null when reminder_id is SQL NULL, as for a note with no joined reminder row.
     * Otherwise only the datetime column is copied into the new Reminder.
     */
    private Reminder readReminder(Cursor cursor) {
        Reminder reminder = null;
        if(cursor.getString(cursor.getColumnIndex("reminder_id")) != null) {
            reminder = new Reminder();
            reminder.setTime(cursor.getLong(cursor.getColumnIndex("datetime")));
        }
        return reminder;
    }

    /**
     * Follows the same rule as readReminder, keyed on scheduler_id and reading schedule_datetime.
     */
    private Schedule readSchedule(Cursor cursor) {
        Schedule schedule = null;
        if(cursor.getString(cursor.getColumnIndex("scheduler_id")) != null) {
            schedule = new Schedule();
            schedule.setTime(cursor.getLong(cursor.getColumnIndex("schedule_datetime")));
        }
        return schedule;
    }

    /**
     * A NULL text column means there is no text part, so text_color and font_type are not read and
     * null is returned.
     */
    private NoteText readText(Cursor cursor) {
        NoteText noteText = null;
        String text = cursor.getString(cursor.getColumnIndex("text"));
        if(text != null) {
            noteText = new NoteText();
            noteText.setText(text);
            noteText.setTextColor(cursor.getInt(cursor.getColumnIndex("text_color")));
            noteText.setFontType(cursor.getInt(cursor.getColumnIndex("font_type")));
        }
        return noteText;
    }

    /**
     * Returns null when the id column is NULL. Status and text are read only for an item that is
     * present.
     */
    public ChecklistItem readChecklistItem(Cursor cursor) {
        ChecklistItem item = null;
        if(cursor.getString(cursor.getColumnIndex("id")) != null) {
            item = new ChecklistItem();
            item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            item.setText(cursor.getString(cursor.getColumnIndex("text")));
        }
        return item;
    }

    /**
     * model_version goes to the constructor before any setter runs. Text, reminder and schedule
     * come from the helpers and may each be null.
     */
    public Note readNote(Cursor cursor) {
        Note note = new Note(cursor.getInt(cursor.getColumnIndex("model_version")));
        note.setId(cursor.getLong(cursor.getColumnIndex("id")));
        note.setRemoteId(cursor.getString(cursor.getColumnIndex("remote_id")));
        note.setBgId(cursor.getInt(cursor.getColumnIndex("bg_id")));
        note.setIcon(cursor.getInt(cursor.getColumnIndex("icon")));
        note.setPosX(cursor.getInt(cursor.getColumnIndex("pos_x")));
        note.setPosY(cursor.getInt(cursor.getColumnIndex("pos_y")));
        note.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        // Only the stored value 1 maps to true; 0 or any other integer gives false.
        note.setDocked(cursor.getInt(cursor.getColumnIndex("docked")) == 1);
        note.setModifiedDate(cursor.getLong(cursor.getColumnIndex("modified_date")));
        note.setText(readText(cursor));
        note.setReminder(readReminder(cursor));
        note.setSchedule(readSchedule(cursor));
        return note;
    }

    /**
     * Reads the same columns as readNote, but each optional part is set only when its marker
     * column is non-null. For absent parts the setter is never called, so the Note keeps whatever
     * value its constructor gave.
     */
    Note readNoteSummary(Cursor cursor) {
        Note note = new Note(cursor.getInt(cursor.getColumnIndex("model_version")));
        note.setId(cursor.getLong(cursor.getColumnIndex("id")));
        note.setRemoteId(cursor.getString(cursor.getColumnIndex("remote_id")));
        note.setPosX(cursor.getInt(cursor.getColumnIndex("pos_x")));
        note.setPosY(cursor.getInt(cursor.getColumnIndex("pos_y")));
        note.setIcon(cursor.getInt(cursor.getColumnIndex("icon")));
        note.setBgId(cursor.getInt(cursor.getColumnIndex("bg_id")));
        note.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        note.setDocked(cursor.getInt(cursor.getColumnIndex("docked")) == 1);
        note.setModifiedDate(cursor.getLong(cursor.getColumnIndex("modified_date")));
        if(cursor.getString(cursor.getColumnIndex("text")) != null) {
            NoteText noteText = new NoteText();
            noteText.setText(cursor.getString(cursor.getColumnIndex("text")));
            noteText.setTextColor(cursor.getInt(cursor.getColumnIndex("text_color")));
            noteText.setFontType(cursor.getInt(cursor.getColumnIndex("font_type")));
            note.setText(noteText);
        }
        if(cursor.getString(cursor.getColumnIndex("reminder_id")) != null) {
            Reminder reminder = new Reminder();
            reminder.setTime(cursor.getLong(cursor.getColumnIndex("datetime")));
            note.setReminder(reminder);
        }
        if(cursor.getString(cursor.getColumnIndex("scheduler_id")) != null) {
            Schedule schedule = new Schedule();
            schedule.setTime(cursor.getLong(cursor.getColumnIndex("schedule_datetime")));
            note.setSchedule(schedule);
        }
        return note;
    }


    /**
     * Returns an empty list for an empty cursor, because moveToFirst is then false and the loop
     * body never runs.
     */
    List<Note> readAllNotes(Cursor cursor) {
        List<Note> notes = new ArrayList<>();
        if (cursor.moveToFirst()) {
            // A do-while is used because moveToFirst has already placed the cursor on the first
            // row, which must be read before advancing.
            do {
                notes.add(readNoteSummary(cursor));
            } while (cursor.moveToNext());
        }
        // The cursor is closed after a normal return, so callers must not read it again.
        cursor.close();
        return notes;
    }
}
