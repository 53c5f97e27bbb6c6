package app.reminder;

import android.content.Context;

/**
 * PLACEHOLDER written by helper C only so that AlarmScheduler compiles in the area-c worktree; helper
 * B owns this class and B's version replaces this one on merge.
 */
public class ReminderNotifier {
    public ReminderNotifier(Context context) {
    }

    public void showNotification(long noteId, boolean isFullScreenNotifyOn) {
    }
}
