package navigation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calrofen.stickynotes.presentation.MainActivity;

/**
 * Placeholder written by helper B only so that the reminder code compiles in its worktree; the
 * floating-notes service owner's (helper A's) version replaces it on merge.
 */
public class PaymentNavigator extends Service {

    public static void refresh(Context context) {
        context.startService(new Intent(context, PaymentNavigator.class));
    }

    public static void openNotesScreen(Context context) {
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
