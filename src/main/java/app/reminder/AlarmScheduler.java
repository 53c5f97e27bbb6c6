package app.reminder;

import android.content.Context;

import app.preferences.AppSettings;
import model.Note;

// TODO(area B owns this class): smallest compiling version written by area A so that the note
// lists compile; reminder alarms are B's, whose AlarmScheduler replaces this file on merge.
public class AlarmScheduler {
    public AlarmScheduler(Context context, AppSettings preferences) {
    }

    public void cancelReminder(long noteId) {
    }

    public void scheduleReminder(long noteId, long time) {
    }

    public void updateReminder(Note note) {
    }
}
