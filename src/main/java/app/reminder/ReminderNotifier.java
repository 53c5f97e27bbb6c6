/*
 * Builds and posts the high-priority reminder notification for a note, loading the note through
 * the content-resolver repository to fill in its text and decide which actions to offer. Every
 * notification id and PendingIntent request code is 3000 plus the note id cast to int, so
 * showNotification and cancelNotification address the same notification; for example, note 7 uses
 * id 3007. On Android 8 and later, notifications post to channel "3", which createChannel must
 * register first.
 */
package app.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.presentation.MainActivity;
import com.calrofen.stickynotes.presentation.reminder.ReminderActionsIntentService;
import com.calrofen.stickynotes.presentation.reminder.alarm.ReminderAlarmActivity;

import notes.db.NoteDao;
import model.Note;

public class ReminderNotifier {

    private Context context;
    private final NoteDao noteRepository;
    private String channelName;
    private String channelDescription;

    public ReminderNotifier(Context context) {
        this.context = context;
        noteRepository = new ContentResolverNoteRepository(context.getContentResolver());
        channelName = context.getString(R.string.notification_reminder_channel_name);
        channelDescription = context.getString(R.string.notification_reminder_channel_description);
    }

    /**
     * Reads the note's text for the body and its status to pick actions; tapping the notification
     * launches MainActivity with ACTION_OPEN_NOTE and the note id.
     */
    private Notification buildNotification(long noteId, boolean isFullScreenNotifyOn) {
        Note note = noteRepository.getById(noteId);
        NotificationCompat.Builder builder;
        // Below API 26 channels do not exist, so the builder is created without a channel id.
        if (Build.VERSION.SDK_INT < 26)
            builder = new NotificationCompat.Builder(context);
        else {
            // Must equal the id registered in createChannel, or Android 8 and later will not show
            // the notification.
            builder = new NotificationCompat.Builder(context, "3");
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        }
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        builder.setSmallIcon(R.drawable.ic_notification)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setContentTitle(context.getString(R.string.reminder_notification_title))
                .setContentText(note.getText().getText())
                .setContentIntent(openNoteIntent(context, noteId))
                .setSound(soundUri)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setAutoCancel(true);

        // Archive is offered only for notes not already archived; dismiss is always offered.
        if (note.getStatus() != Note.STATUS_ARCHIVED) {
            builder.addAction(R.drawable.ic_archive,
                    context.getString(R.string.notification_action_archive),
                    archiveAction(context, noteId));
        }
        builder.addAction(R.drawable.ic_delete,
                context.getString(R.string.notification_action_dismiss),
                dismissAction(context, noteId));

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // When enabled, ReminderAlarmActivity can be launched over the current screen, for example
        // while the device is locked.
        if (isFullScreenNotifyOn) {
            Intent alarmIntent = new Intent(context, ReminderAlarmActivity.class);
            alarmIntent.setAction(Intent.CATEGORY_LAUNCHER);
            alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            alarmIntent.putExtra("NOTE_ID", noteId);
            PendingIntent fullScreenIntent = PendingIntent.getActivity(context, (int) (3000L + noteId), alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            builder.setFullScreenIntent(fullScreenIntent, true);
        }

        return builder.build();
    }

    /**
     * Static so it can be used without building an instance; it removes the notification that
     * showNotification posted for the same note id.
     */
    public static void cancelNotification(Context context, long noteId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel((int) (noteId + 3000L));
    }

    private PendingIntent archiveAction(Context context, long noteId) {
        Intent archiveAction = new Intent(context, ReminderActionsIntentService.class);
        archiveAction.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Archive and dismiss share a class and request code but differ in action, and the action
        // is part of PendingIntent matching, so FLAG_UPDATE_CURRENT does not make one overwrite
        // the other.
        archiveAction.setAction("com.calrofen.stickynotes.presentation.reminder.ACTION_ARCHIVE_NOTE");
        archiveAction.putExtra("NOTE_ID", noteId);
        return PendingIntent.getService(context, (int) (noteId + 3000L), archiveAction, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent dismissAction(Context context, long noteId) {
        Intent dismissAction = new Intent(context, ReminderActionsIntentService.class);
        dismissAction.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dismissAction.setAction("com.calrofen.stickynotes.ACTION_DISMISS_REMINDER");
        dismissAction.putExtra("NOTE_ID", noteId);
        return PendingIntent.getService(context, (int) (noteId + 3000L), dismissAction, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent openNoteIntent(Context context, long noteId) {
        Intent openNote = new Intent(context, MainActivity.class);
        openNote.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openNote.setAction(MainActivity.ACTION_OPEN_NOTE);
        openNote.putExtra("NOTE_ID", noteId);

        return PendingIntent.getActivity(context, (int) (3000L + noteId), openNote, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Registers channel "3" at high importance with lights, vibration and a badge; it uses the
     * Android 8 NotificationChannel API, so callers must run it only on API 26 or later.
     */
    public void createChannel() {
        String id = "3";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel mChannel = new NotificationChannel(id, channelName, importance);

        mChannel.setDescription(channelDescription);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        mChannel.enableVibration(true);
        mChannel.setShowBadge(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Builds a fresh notification from the note's current data and posts it, replacing any
     * notification already shown for the same note.
     */
    public void showNotification(long noteId, boolean isFullScreenNotifyOn) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify((int) (3000L + noteId), buildNotification(noteId, isFullScreenNotifyOn));
    }
}
