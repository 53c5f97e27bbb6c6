/*
 * Broadcast receiver that re-arms note reminders and schedules from the note store when a
 * broadcast arrives, and brings back note notifications after a boot. onReceive reads the settings
 * first. With alarm restoring enabled, it walks the notes through rescheduleNotes for any incoming
 * action. Only after that does it check run-on-boot before the notification step.
 */
package com.calrofen.stickynotes.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;

import util.PermissionChecker;

import storage.NoteFileStore;

import model.Note;

import app.notes.NotesManager;

import notifications.NotificationRestorer;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

import app.reminder.AlarmScheduler;

import notes.db.NoteDao;

public class StartServiceAtBootReceiver extends BroadcastReceiver {

    /**
     * Touches only active notes. A reminder already in the past is dropped and the note is saved
     * through NotesManager; a future reminder is re-armed through the AlarmScheduler. For example,
     * a reminder due an hour ago is cleared, and one due tomorrow is scheduled again.
     */
    private void rescheduleNotes(Context context) {
        NoteDao dao = new ContentResolverNoteRepository(context.getContentResolver());
        AppSettings appSettings = new AppSettings(context, new PreferenceStore());
        AlarmScheduler scheduler = new AlarmScheduler(context, appSettings);
        NoteFileStore noteFileStore = new NoteFileStore(context);
        NotesManager manager = new NotesManager(
                context.getContentResolver(), new AlarmScheduler(context, appSettings), new NoteFileStore(context),
                new AppSettings(context, new PreferenceStore())
        );
        for (Note note : dao.getAll()) {
            if (note.getStatus() == Note.STATUS_ACTIVE) {
                // Restore alarms
                if (note.getSchedule() != null) {
                    noteFileStore.scheduleNote(note.getId(), note.getSchedule().getTime());
                }

                if (note.getReminder() != null) {
                    // Restore reminders, or expire (clear) reminders whose time has already passed
                    if (System.currentTimeMillis() > note.getReminder().getTime()) {
                        note.setReminder(null);
                        // The cleared reminder is saved through manager so it persists.
                        manager.updateNote(note);
                    } else {
                        scheduler.scheduleReminder(note.getId(), note.getReminder().getTime());
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppSettings appSettings = new AppSettings(context, new PreferenceStore());
        boolean runOnBoot = appSettings.isRunOnBoot();
        if (appSettings.isRestoreAlarmsEnabled()) {
            rescheduleNotes(context);
        }

        // The restore above runs even when run-on-boot is off, so turning that setting off stops
        // only the notification step below.
        if (!runOnBoot) {
            return;
        }

        // Notifications come back only on boot completion, only with run-on-boot on, only with the
        // overlay permission granted on API 23+, and only if at least one note exists.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionChecker.instance.isGranted(context)) {
                return;
            }
            NoteDao dao = new ContentResolverNoteRepository(context.getContentResolver());

            // When the store holds no notes, the notification restore is skipped entirely.
            if (dao.count() > 0) {
                NotificationRestorer.restoreNotifications(context);
            }
        }
    }
}
