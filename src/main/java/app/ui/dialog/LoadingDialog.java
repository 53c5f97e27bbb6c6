package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** A spinner shown over the screen while it waits; it can't be cancelled by the user. */
public class LoadingDialog extends Dialog {
    private LoadingDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCancelable(false);
    }

    public static LoadingDialog create(Activity activity) {
        return new LoadingDialog(activity);
    }
}
