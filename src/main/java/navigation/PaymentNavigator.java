package navigation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * PLACEHOLDER written by helper C only so that ReminderBroadcastReceiver compiles in the area-c
 * worktree; helper A owns this class and A's version replaces this one on merge.
 */
public class PaymentNavigator extends Service {
    public static void refresh(Context context) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
