/*
 * Schedules and cancels exact wake-up alarms that broadcast to ReminderBroadcastReceiver, one per
 * note. The note id cast to int is the PendingIntent request code, so scheduling and cancelling
 * address the same alarm.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrofen.stickynotes.presentation.reminder.ReminderBroadcastReceiver;

import java.util.Calendar;

import model.Note;
import app.preferences.AppSettings;

public class AlarmScheduler {

    private AlarmManager alarmManager;
    private Context context;
    private AppSettings preferences;

    public AlarmScheduler(Context context, AppSettings preferences) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.preferences = preferences;
    }

    public void cancelReminder(long noteId) {
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);

        // Extras are not part of PendingIntent matching, so this bare intent finds the one
        // scheduled with a NOTE_ID; FLAG_NO_CREATE returns null instead of creating one when no
        // alarm exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) noteId, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

        if (pendingIntent != null) {
            pendingIntent.cancel();
            alarmManager.cancel(pendingIntent);
        }
    }

    public void scheduleReminder(long noteId, long time) {
        // Times already in the past are dropped silently.
        if (Calendar.getInstance().getTimeInMillis() > time) {
            return;
        }
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putLong("NOTE_ID", noteId);
        intent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                (int) noteId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    public void updateReminder(Note note) {
        // Example: an archived note with a reminder stays scheduled only when the
        // archived-reminders setting is on; otherwise, or with no reminder at all, any alarm is
        // cancelled.
        boolean isReminderSet = note.getReminder() != null && (preferences.isNotifyArchivedReminders()
                || note.getStatus() != Note.STATUS_ARCHIVED);

        if (isReminderSet) {
            scheduleReminder(note.getId(), note.getReminder().getTime());
        } else
            cancelReminder(note.getId());
    }
}
