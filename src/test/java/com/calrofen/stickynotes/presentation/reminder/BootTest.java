/*
 * Stores two notes through ContentResolverNoteRepository and sends ACTION_BOOT_COMPLETED to the
 * app's own package. One note has a reminder one minute ahead and a schedule two minutes ahead;
 * the other has a reminder one minute past. After the looper idles, the test expects two scheduled
 * alarms, the past reminder cleared, the future one kept, and FloatingNotesService started.
 */
package com.calrofen.stickynotes.presentation.reminder;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import model.Note;
import model.Reminder;
import model.Schedule;
import navigation.FloatingNotesService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootTest {

    @Test
    public void bootRestoresAlarmsExpiresPastRemindersAndFloatingNotes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolverNoteRepository repository = new ContentResolverNoteRepository(app.getContentResolver());
        Note future = ReminderTest.note("future");
        Reminder reminder = new Reminder();
        // 60 000 ms is one minute ahead; the schedule at 120 000 ms is two minutes ahead, giving
        // the two alarms counted below.
        reminder.setTime(System.currentTimeMillis() + 60_000);
        future.setReminder(reminder);
        Schedule schedule = new Schedule();
        schedule.setTime(System.currentTimeMillis() + 120_000);
        future.setSchedule(schedule);
        long futureId = repository.insert(future);
        Note past = ReminderTest.note("past");
        Reminder old = new Reminder();
        // A minute in the past, so this reminder must be cleared, not scheduled, and the alarm
        // count stays at two.
        old.setTime(System.currentTimeMillis() - 60_000);
        past.setReminder(old);
        long pastId = repository.insert(past);

        // The overlay permission is granted before boot, and the test then expects
        // FloatingNotesService to be the next started service.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // setPackage restricts the broadcast to receivers in this app.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertNull(repository.getById(pastId).getReminder());
        assertNotNull(repository.getById(futureId).getReminder());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FloatingNotesService.class.getName(), service.getComponent().getClassName());
    }
}
