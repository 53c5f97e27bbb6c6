package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.fourtwentyfour.noteit.R;

/**
 * Creates the channel of the floating-notes service's notification. Needs API 26; creating it
 * again only updates its name.
 */
public class NotificationChannelSetup {
    public static final String FLOATING_NOTES_CHANNEL_ID = "1";

    private final Context context;

    public NotificationChannelSetup(Context context) {
        this.context = context;
    }

    public void createChannels() {
        NotificationChannel channel = new NotificationChannel(FLOATING_NOTES_CHANNEL_ID,
                context.getString(R.string.notification_floating_notes_channel_name), NotificationManager.IMPORTANCE_MIN);
        channel.setShowBadge(false);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
