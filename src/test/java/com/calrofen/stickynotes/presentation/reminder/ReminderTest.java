/*
 * Tests reminders and scheduled notes through NotesManager, built in setUp over the app's content
 * resolver with an AlarmScheduler, a NoteFileStore and shared AppSettings, and reads results back
 * through ContentResolverNoteRepository. Alarms are fired by hand from Robolectric's alarm shadow,
 * then the main looper idles so the resulting notification or note update is in place.
 * Notifications are looked up by 3000 plus the note id, and their actions are replayed into
 * ReminderActionsIntentService: action 0 archives and action 1 only dismisses. The alarm screen is
 * driven by synthetic drags on its note container.
 */
package com.calrofen.stickynotes.presentation.reminder;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.presentation.reminder.alarm.ReminderAlarmActivity;
import com.fourtwentyfour.noteit.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import app.notes.NotesManager;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.reminder.AlarmScheduler;
import model.Note;
import model.NoteText;
import model.Reminder;
import model.Schedule;
import storage.NoteFileStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReminderTest {
    private Application app;
    private NotesManager manager;
    private ContentResolverNoteRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(app, new PreferenceStore());
        // Inserts and updates go through the manager, which sets or cancels alarms; the repository
        // here is only used to read notes back.
        manager = new NotesManager(app.getContentResolver(), new AlarmScheduler(app, settings), new NoteFileStore(app), settings);
        repository = new ContentResolverNoteRepository(app.getContentResolver());
    }

    /**
     * Package-private, and BootTest builds its notes with it as well.
     */
    static Note note(String text) {
        Note note = new Note(1);
        NoteText noteText = new NoteText();
        noteText.setText(text);
        note.setText(noteText);
        return note;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Fires whichever alarm is due first, then idles so the delivered alarm is handled before the
     * caller asserts.
     */
    private void fireNextAlarm() throws Exception {
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
    }

    private long insertWithReminder(String text) {
        Note note = note(text);
        Reminder reminder = new Reminder();
        // One minute ahead, so the alarm lies in the future and is scheduled at insert.
        reminder.setTime(System.currentTimeMillis() + 60_000);
        note.setReminder(reminder);
        return manager.insertNote(note);
    }

    @Test
    public void reminderAlarmPostsNotificationWithActions() throws Exception {
        long id = insertWithReminder("Buy milk");
        assertEquals(1, alarms().getScheduledAlarms().size());
        fireNextAlarm();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification((int) (3000 + id));
        assertEquals("Buy milk", shadowOf(notification).getContentText());
        // Index 0 is the archive action and index 1 the dismiss action, as the tests below use
        // them.
        assertEquals(2, notification.actions.length);
        assertNotNull(notification.fullScreenIntent);
        // getSavedIntent exposes the intent inside the PendingIntent, so its NOTE_ID extra can be
        // read; the default 0 would mean the extra is missing.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(id, open.getLongExtra("NOTE_ID", 0));
        assertEquals(id, shadowOf(notification.fullScreenIntent).getSavedIntent().getLongExtra("NOTE_ID", 0));

        long second = insertWithReminder("Call Bob"); // a second note's notification opens that note
        fireNextAlarm();
        notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) (3000 + second));
        // Both the content and full-screen intents must carry the second id.
        assertEquals(second, shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("NOTE_ID", 0));
        assertEquals(second, shadowOf(notification.fullScreenIntent).getSavedIntent().getLongExtra("NOTE_ID", 0));
    }

    @Test
    public void deletingTheReminderCancelsTheAlarm() {
        long id = insertWithReminder("x");
        Note note = repository.getById(id);
        // Clearing the reminder and saving through updateNote must leave no alarm scheduled.
        note.setReminder(null);
        manager.updateNote(note);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void archiveActionArchivesAndCancels() throws Exception {
        long id = insertWithReminder("Call Bob");
        fireNextAlarm();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification((int) (3000 + id));
        Intent archive = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        // The service is created by Robolectric and onHandleIntent is called directly, so its work
        // runs synchronously before the assertions.
        ReminderActionsIntentService service = Robolectric.buildService(ReminderActionsIntentService.class, archive).create().get();
        service.onHandleIntent(archive);
        assertEquals(Note.STATUS_ARCHIVED, repository.getById(id).getStatus());
        // Archiving also removes the notification.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) (3000 + id)));
    }

    @Test
    public void dismissActionOnlyCancelsNotification() throws Exception {
        long id = insertWithReminder("Call Bob");
        fireNextAlarm();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification((int) (3000 + id));
        Intent dismiss = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        Robolectric.buildService(ReminderActionsIntentService.class, dismiss).create().get().onHandleIntent(dismiss);
        // Dismiss keeps the note active but still removes the notification.
        assertEquals(Note.STATUS_ACTIVE, repository.getById(id).getStatus());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) (3000 + id)));
    }

    @Test
    public void scheduledNoteComesUpAtItsTime() throws Exception {
        Note note = note("Later");
        Schedule schedule = new Schedule();
        schedule.setTime(System.currentTimeMillis() + 60_000);
        note.setSchedule(schedule);
        // Both a Schedule and SCHEDULE_ON are set before insert, and firing the alarm must clear
        // the stored schedule.
        note.setScheduleState(Note.SCHEDULE_ON);
        long id = manager.insertNote(note);
        assertNotNull(repository.getById(id).getSchedule());
        fireNextAlarm();
        assertNull(repository.getById(id).getSchedule());
    }

    /**
     * Sends a down at y 500, a move to toRawY 10 ms later and an up there 10 ms after that, all at
     * x 10. Idling for one second of clock time then runs any delayed work the gesture posted.
     */
    private void drag(View view, float toRawY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toRawY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toRawY, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void alarmScreenDragUpArchivesAndOpensNotes() {
        long id = insertWithReminder("Wake up");
        ReminderAlarmActivity activity = Robolectric.buildActivity(ReminderAlarmActivity.class,
                new Intent(app, ReminderAlarmActivity.class).putExtra("NOTE_ID", id)).setup().get();
        // A drag up to y -5000 must archive the note, start another activity and finish the alarm
        // screen.
        drag(activity.findViewById(R.id.noteContainer), -5000);
        assertEquals(Note.STATUS_ARCHIVED, repository.getById(id).getStatus());
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alarmScreenDragDownDismisses() {
        long id = insertWithReminder("Wake up");
        ReminderAlarmActivity activity = Robolectric.buildActivity(ReminderAlarmActivity.class,
                new Intent(app, ReminderAlarmActivity.class).putExtra("NOTE_ID", id)).setup().get();
        // A drag down to y 5000 finishes the screen but leaves the note active.
        drag(activity.findViewById(R.id.noteContainer), 5000);
        assertEquals(Note.STATUS_ACTIVE, repository.getById(id).getStatus());
        assertTrue(activity.isFinishing());
    }
}
