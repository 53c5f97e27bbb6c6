package app.keyboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// TODO(area B owns this class): area A's version so the note lists compile; B's wins on merge.
/** Opens this app's page in the Play Store. */
public class UrlOpener {
    public static void openPlayStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
