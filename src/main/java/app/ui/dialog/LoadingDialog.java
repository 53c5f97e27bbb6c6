package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** A spinner shown over the screen while the screen waits; the user can't cancel it. */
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
