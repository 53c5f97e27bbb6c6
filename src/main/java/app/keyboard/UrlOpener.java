package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * MINIMAL VERSION written by helper C for the backup screens; helper B owns UrlOpener and B's
 * version replaces this one on merge. Opens the app's Play Store page.
 */
public class UrlOpener {
    public static void openPlayStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void open(Activity activity) {
        openPlayStore(activity);
    }
}
