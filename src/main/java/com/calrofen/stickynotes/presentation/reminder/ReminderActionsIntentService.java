/*
 * Handles reminder notification actions on the IntentService worker thread. An archive action
 * marks the note archived through NotesManager, removes its notification and refreshes floating
 * notes, while a dismiss action only removes the notification. Collaborators are built fresh for
 * each intent from AppSettings and the content resolver.
 */
package com.calrofen.stickynotes.presentation.reminder;

import android.app.IntentService;
import android.content.Intent;

import app.notes.NotesManager;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.reminder.AlarmScheduler;
import app.reminder.ReminderNotifier;

import navigation.FloatingNotesService;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;

import model.Note;

import notes.db.NoteDao;

import storage.NoteFileStore;

public class ReminderActionsIntentService extends IntentService {

    private NoteDao noteDao;
    private NotesManager notesManager;

    public ReminderActionsIntentService() {
        super("ReminderActionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppSettings settings = new AppSettings(this, new PreferenceStore());
        noteDao = new ContentResolverNoteRepository(getContentResolver());
        notesManager = new NotesManager(getContentResolver(), new AlarmScheduler(this, settings), new NoteFileStore(this), settings);
        // The two action strings use different prefixes and must match the intents exactly; any
        // other action is ignored, as is an intent without extras.
        if ("com.calrofen.stickynotes.presentation.reminder.ACTION_ARCHIVE_NOTE".equals(intent.getAction())) {
            if (intent.getExtras() != null) {
                // A missing NOTE_ID reads as 0, which is then used for both the lookup and the
                // cancellation.
                long noteId = intent.getLongExtra("NOTE_ID", 0);
                Note note = noteDao.getById(noteId);
                note.setStatus(Note.STATUS_ARCHIVED);
                notesManager.updateNote(note);
                ReminderNotifier.cancelNotification(this, noteId);
                // Refresh runs after updateNote, so it follows the archived status being written.
                FloatingNotesService.refresh(this);
            }
        } else if ("com.calrofen.stickynotes.ACTION_DISMISS_REMINDER".equals(intent.getAction())) {
            if (intent.getExtras() != null) {
                long noteId = intent.getLongExtra("NOTE_ID", 0);
                ReminderNotifier.cancelNotification(this, noteId);
            }
        }
    }
}
