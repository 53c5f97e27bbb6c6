package util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Placeholder written by helper B so that the boot receiver compiles in its worktree (helper A
 * owns util.PermissionChecker): whether the app may draw over other apps. Helper A's version
 * replaces it on merge.
 */
public final class PermissionChecker {
    public static final PermissionChecker instance = new PermissionChecker();

    private PermissionChecker() {
    }

    public boolean isGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
