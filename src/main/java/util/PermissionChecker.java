package util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Whether the app may draw over other apps (always before Android 6). */
public final class PermissionChecker {
    public static final PermissionChecker instance = new PermissionChecker();

    private PermissionChecker() {
    }

    public boolean isGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
