/*
 * Connects the note screens to storage and to saved instance state. Reads go straight to a
 * ContentResolverNoteRepository, while inserting, updating and deleting notes go through a
 * NotesManager built with the alarm scheduler, file store and app settings. toBundle flattens a
 * note into individual Bundle keys and fromBundle rebuilds it. HAS_NOTE marks a bundle that holds
 * a note, and reminder, schedule and checklist are written only when present and restored only
 * when their keys exist.
 */
package com.calrofen.stickynotes.presentation.note;

import android.content.ContentResolver;
import android.os.Bundle;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;

import app.notes.NotesManager;
import app.preferences.AppSettings;
import app.reminder.AlarmScheduler;
import notes.db.NoteDao;
import storage.NoteFileStore;

import model.Checklist;
import model.ChecklistItem;
import model.Note;
import model.NoteText;
import model.Reminder;
import model.Schedule;

public class NoteStateStore {

    private final ContentResolver contentResolver;
    private final NoteDao noteDatabase;
    private final NotesManager noteSyncManager;

    /**
     * Package-private; both the repository and the NotesManager are built here from the same
     * ContentResolver.
     */
    NoteStateStore(ContentResolver contentResolver, AlarmScheduler alarmScheduler, NoteFileStore noteActionFileStore, AppSettings appSettings) {
        this.contentResolver = contentResolver;
        this.noteDatabase = new ContentResolverNoteRepository(contentResolver);
        this.noteSyncManager = new NotesManager(contentResolver, alarmScheduler, noteActionFileStore, appSettings);
    }

    public int removeNote(Note note) {
        return noteSyncManager.deleteNote(note);
    }

    public Note getNote(long noteId) {
        return noteDatabase.getById(noteId);
    }

    /**
     * The note must have text, because getText().getText() is read unconditionally.
     */
    public Bundle toBundle(Note note) {
        Bundle bundle = new Bundle();
        // Marker that fromBundle checks before reading anything else.
        bundle.putBoolean("HAS_NOTE", true);
        bundle.putLong("NOTE_ID", note.getId());
        bundle.putString("NOTE_REMOTE_ID", note.getRemoteId());
        bundle.putString("NOTE_TEXT", note.getText().getText());
        bundle.putInt("NOTE_STATUS", note.getStatus());
        bundle.putInt("NOTE_BACKGROUND", note.getBgId());
        bundle.putInt("NOTE_ICON", note.getIcon());
        bundle.putLong("NOTE_MODIFIED_DATE", note.getModifiedDate());
        bundle.putInt("NOTE_MODEL_VERSION", note.getModelVersion());
        bundle.putInt("NOTE_POS_X", note.getPosX());
        bundle.putInt("NOTE_POS_Y", note.getPosY());
        bundle.putBoolean("NOTE_DOCKED", note.isDocked());
        bundle.putInt("NOTE_SCHEDULE_STATE", note.getScheduleState());
        // When there is no reminder, the key is left out so fromBundle restores a null reminder
        // instead of one with time 0; the schedule is handled the same way.
        if (note.getReminder() != null) {
            bundle.putLong("NOTE_REMINDER", note.getReminder().getTime());
        }
        if (note.getSchedule() != null) {
            bundle.putLong("NOTE_SCHEDULE", note.getSchedule().getTime());
        }
        if (note.getChecklist() != null) {
            // Two parallel arrays indexed by item position: items milk (checked) and eggs
            // (unchecked) become texts {"milk", "eggs"} and statuses {true, false}.
            String texts[] = new String[note.getChecklist().getItems().size()];
            boolean statuses[] = new boolean[note.getChecklist().getItems().size()];
            for (int i = 0; i < note.getChecklist().getItems().size(); i++) {
                texts[i] = note.getChecklist().getItems().get(i).getText();
                // Any status other than STATUS_CHECKED is stored as false and comes back as
                // STATUS_UNCHECKED.
                statuses[i] = note.getChecklist().getItems().get(i).getStatus() == ChecklistItem.STATUS_CHECKED;
            }
            bundle.putStringArray("NOTE_CHECKLIST_TEXTS", texts);
            bundle.putBooleanArray("NOTE_CHECKLIST_STATUSES", statuses);
        }
        return bundle;
    }

    public Note fromBundle(Bundle savedInstanceState) {
        // Returns null when the bundle is null or has no HAS_NOTE key, so callers can tell that no
        // note was saved.
        Note result = null;
        if (savedInstanceState != null && savedInstanceState.containsKey("HAS_NOTE")) {
            // The model version is read first because the Note constructor needs it.
            result = new Note(savedInstanceState.getInt("NOTE_MODEL_VERSION"));
            NoteText noteText = new NoteText();
            // Text is always set; if NOTE_TEXT is missing, getString yields null and the note gets
            // a NoteText holding null.
            noteText.setText(savedInstanceState.getString("NOTE_TEXT"));
            result.setText(noteText);
            result.setId(savedInstanceState.getLong("NOTE_ID"));
            result.setRemoteId(savedInstanceState.getString("NOTE_REMOTE_ID"));
            result.setStatus(savedInstanceState.getInt("NOTE_STATUS"));
            result.setBgId(savedInstanceState.getInt("NOTE_BACKGROUND"));
            result.setIcon(savedInstanceState.getInt("NOTE_ICON"));
            result.setModifiedDate(savedInstanceState.getLong("NOTE_MODIFIED_DATE"));
            result.setPosX(savedInstanceState.getInt("NOTE_POS_X"));
            result.setPosY(savedInstanceState.getInt("NOTE_POS_Y"));
            result.setDocked(savedInstanceState.getBoolean("NOTE_DOCKED"));
            result.setScheduleState(savedInstanceState.getInt("NOTE_SCHEDULE_STATE"));
            if (savedInstanceState.containsKey("NOTE_REMINDER")) {
                Reminder reminder = new Reminder();
                reminder.setTime(savedInstanceState.getLong("NOTE_REMINDER"));
                result.setReminder(reminder);
            }
            if (savedInstanceState.containsKey("NOTE_SCHEDULE")) {
                Schedule schedule = new Schedule();
                schedule.setTime(savedInstanceState.getLong("NOTE_SCHEDULE"));
                result.setSchedule(schedule);
            }
            if (savedInstanceState.containsKey("NOTE_CHECKLIST_TEXTS")) {
                Checklist checklist = new Checklist();
                String[] checklistItemsTexts = savedInstanceState.getStringArray("NOTE_CHECKLIST_TEXTS");
                boolean[] checklistItemsStatuses = savedInstanceState.getBooleanArray("NOTE_CHECKLIST_STATUSES");
                // Uses the length of the texts array and expects the statuses array to have at
                // least as many entries, as toBundle writes them.
                for (int i = 0; i < checklistItemsTexts.length; i++) {
                    ChecklistItem item = new ChecklistItem();
                    item.setText(checklistItemsTexts[i]);
                    item.setStatus(checklistItemsStatuses[i] ? ChecklistItem.STATUS_CHECKED : ChecklistItem.STATUS_UNCHECKED);
                    checklist.addItem(item);
                }
                result.setChecklist(checklist);
            }
        }
        return result;
    }

    public long createNote(Note note) {
        return noteSyncManager.insertNote(note);
    }

    public int updateNote(Note note) {
        return noteSyncManager.updateNote(note);
    }
}
