package app.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

// TODO(area B owns this class): smallest compiling version written by area A so that start-up
// compiles; B's full ReminderNotifier replaces this file on merge.
public class ReminderNotifier {

    private final Context context;

    public ReminderNotifier(Context context) {
        this.context = context;
    }

    public void createChannel() {
        NotificationChannel mChannel = new NotificationChannel("3", "Reminders", NotificationManager.IMPORTANCE_HIGH);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        mChannel.enableVibration(true);
        mChannel.setShowBadge(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.createNotificationChannel(mChannel);
    }
}
