package notifications;

import android.content.Context;

import navigation.FloatingNotesService;

/** Brings the floating notes back after the device starts. */
public final class NotificationRestorer {
    private NotificationRestorer() {
    }

    public static void restoreNotifications(Context context) {
        FloatingNotesService.refresh(context);
    }
}
