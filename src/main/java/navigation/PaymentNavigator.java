package navigation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/** The floating-notes service. */
public class PaymentNavigator extends Service {
    public static final String ACTION_REFRESH = "navigation.PaymentNavigator.ACTION_REFRESH";

    public static void refresh(Context context) {
        context.startService(new Intent(context, PaymentNavigator.class).setAction(ACTION_REFRESH));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
