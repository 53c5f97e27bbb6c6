package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link, or this app's page in the Play Store. */
public class UrlOpener {
    public static void openUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the viewer. If no app can
        // handle the URI, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openPlayStore(Context context) {
        openUrl(context, "market://details?id=" + context.getPackageName());
    }

    /**
     * Same as openPlayStore, for callers that hold an Activity.
     */
    public static void open(Activity activity) {
        openPlayStore(activity);
    }
}
