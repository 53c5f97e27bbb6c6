package app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * MINIMAL VERSION written by helper C so that BaseActivity compiles in the area-c worktree; helper A
 * owns app/ui and A's version replaces this one on merge. A spinner shown while work runs.
 */
public class LoadingDialog extends ProgressDialog {
    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }
}
