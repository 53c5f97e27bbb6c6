/*
 * Keeps one exact wake-up alarm per scheduled note. updateNote sets the alarm from the note's
 * schedule time, or cancels it when there is none. When an alarm fires, Receiver loads the note by
 * id, clears its schedule, saves it through NotesManager and refreshes the floating notes.
 */
package storage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;

import app.notes.NotesManager;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.reminder.AlarmScheduler;
import model.Note;
import navigation.FloatingNotesService;

/**
 * Holds scheduled notes: one exact alarm per note id, set for the note's schedule time. When it
 * fires, {@link Receiver} drops the schedule so the note comes up in the floating notes.
 */
public class NoteFileStore {

    private final Context context;
    private final AlarmManager alarmManager;

    public NoteFileStore(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void scheduleNote(long noteId, long time) {
        Intent intent = new Intent(context, Receiver.class);
        intent.putExtra("NOTE_ID", noteId);
        // The request code is the note id cast to int, so each note has one PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the new extra, and setExact then replaces that note's
        // earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) noteId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    public void cancelScheduled(long noteId) {
        // FLAG_NO_CREATE returns null when no alarm was set for this id. The intent has no NOTE_ID
        // extra, but intent matching ignores extras, so it still finds the one scheduleNote made.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) noteId,
                new Intent(context, Receiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            // Cancelling the PendingIntent as well as the alarm means a later FLAG_NO_CREATE
            // lookup for this id finds nothing.
            pendingIntent.cancel();
            alarmManager.cancel(pendingIntent);
        }
    }

    public void updateNote(Note note) {
        if (note.getSchedule() != null) {
            scheduleNote(note.getId(), note.getSchedule().getTime());
        } else {
            cancelScheduled(note.getId());
        }
    }

    /** The scheduled time came: the note loses its schedule and shows with the floating notes. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as id 0.
            Note note = new ContentResolverNoteRepository(context.getContentResolver())
                    .getById(intent.getLongExtra("NOTE_ID", 0));
            // The note may have been deleted after its alarm was set; then nothing changes.
            if (note == null) {
                return;
            }
            note.setSchedule(null);
            note.setScheduleState(Note.SCHEDULE_OFF);
            // The receiver builds its own NotesManager and collaborators from the broadcast's
            // context to save the cleared note.
            AppSettings settings = new AppSettings(context, new PreferenceStore());
            new NotesManager(context.getContentResolver(), new AlarmScheduler(context, settings),
                    new NoteFileStore(context), settings).updateNote(note);
            FloatingNotesService.refresh(context);
        }
    }
}
