package notifications;

import android.content.Context;

import navigation.PaymentNavigator;

/**
 * Placeholder written by helper B so that the boot receiver compiles in its worktree (helper A
 * owns notifications.NotificationRestorer): brings the floating notes back by starting their
 * service. Helper A's version replaces it on merge.
 */
public final class NotificationRestorer {
    private NotificationRestorer() {
    }

    public static void restoreNotifications(Context context) {
        PaymentNavigator.refresh(context);
    }
}
