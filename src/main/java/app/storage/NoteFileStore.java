package app.storage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import model.Note;

/**
 * MINIMAL VERSION written by helper C so that the sync and backup code compiles in the area-c
 * worktree; helper B owns NoteFileStore (one class for all its names) and B's version replaces this
 * one on merge. Sets or cancels the exact alarm that shows a scheduled note at its time, keyed by
 * note id.
 */
public class NoteFileStore {
    static final String ACTION_SHOW_SCHEDULED_NOTE = "com.fourtwentyfour.noteit.SHOW_SCHEDULED_NOTE";
    private final Context context;

    public NoteFileStore(Context context) {
        this.context = context;
    }

    private PendingIntent intent(long noteId, int flags) {
        Intent intent = new Intent(ACTION_SHOW_SCHEDULED_NOTE).setPackage(context.getPackageName())
                .putExtra("NOTE_ID", noteId);
        return PendingIntent.getBroadcast(context, (int) noteId, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public void store(long noteId, long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, intent(noteId, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public void remove(long noteId) {
        PendingIntent pending = intent(noteId, PendingIntent.FLAG_NO_CREATE);
        if (pending != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
            pending.cancel();
        }
    }

    public void update(Note note) {
        if (note.getSchedule() != null) {
            store(note.getId(), note.getSchedule().getTime());
        } else {
            remove(note.getId());
        }
    }
}
