/*
 * Shows the reminder notification for the note id in the broadcast's extras, and the stored
 * reminder type chooses the boolean passed to showNotification. Nothing happens without extras.
 */
package com.calrofen.stickynotes.presentation.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.reminder.ReminderNotifier;

import navigation.FloatingNotesService;

public class ReminderBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderNotifier notifier = new ReminderNotifier(context);
        AppSettings settings = new AppSettings(context, new PreferenceStore());

        if (intent.getExtras() != null) {
            // Type "1" passes false and also refreshes floating notes; any other type passes true
            // without a refresh. An absent NOTE_ID yields 0.
            if(settings.getNotesReminderType().equals("1")) {
                notifier.showNotification(intent.getExtras().getLong("NOTE_ID"), false);
                FloatingNotesService.refresh(context);
            }
            else notifier.showNotification(intent.getExtras().getLong("NOTE_ID"), true);
        }
    }
}
