package app.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.MainActivity;

import java.security.AccessController;

import analytics.AnalyticsTracker;
import app.security.AppSecurityCheckerCompat;
import app.ui.dialog.LoadingDialog;

/**
 * Subclasses supply the layout and screen name. onCreate binds views and creates the loading
 * dialog that showLoading and hideLoading depend on.
 */
public abstract class BaseActivity extends AppCompatActivity {

    LoadingDialog loadingDialog;


    private AppSecurityCheckerCompat lifecycleHelper;

    /**
     * This is called from onCreate before any subclass onCreate body runs, so it must not depend
     * on fields the subclass sets there.
     */
    public abstract int getLayoutResId();

    public abstract String getScreenName();

    /**
     * loadingDialog is assigned at the end of onCreate, so this and showLoading may only be called
     * after onCreate has finished.
     */
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void restartApp(){
        // Create an intent that will restart the app
        Intent intent = new Intent(this, MainActivity.class);
        // These flags start MainActivity as the root of a new, cleared task, so no earlier screens
        // remain behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Ending the process after startActivity means the restarted MainActivity begins with
        // freshly initialised static state.
        System.exit(0); // Exit the current instance of the app
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // inflated content.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        // The installer, debuggable and signature checks run on every activity creation, before
        // the loading dialog is created.
        lifecycleHelper = new AppSecurityCheckerCompat();
        lifecycleHelper.checkInstaller(this);
        lifecycleHelper.checkDebuggable(this);
        lifecycleHelper.checkSignatures(this);
        this.loadingDialog = LoadingDialog.create(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is recorded on every resume, so coming back to a screen counts as another view of
        // it.
        AnalyticsTracker.INSTANCE.trackScreen(this.getScreenName());
    }

    public void showFragment(DialogFragment fragment, String tag) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Any fragment already held under the same tag is looked up so it can be handled in the
        // transaction that shows the new one.
        Fragment prev = this.getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        fragment.show(transaction, tag);
    }


    public void showAlert(final String message) {
        // Returns without showing anything when the activity is finishing.
        if(isFinishing() || AccessController.getContext() == null){
            return;
        }
        final Dialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * This is like showAlert, but the OK button calls the given listener, and the builder gets one
     * extra d(false) call.
     */
    public void showAlertWithListener(final String message, final DialogInterface.OnClickListener listener) {
        if(isFinishing() || AccessController.getContext() == null){
            return;
        }
        final Dialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void showConfirmDialog(
            final String message,
            final String negativeAction,
            final String positiveAction,
            final DialogInterface.OnClickListener cancelListener,
            final DialogInterface.OnClickListener actionListener) {
        if(isFinishing() || AccessController.getContext() == null){
            return;
        }
        final Dialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setNegativeButton(negativeAction, cancelListener)
                .setPositiveButton(positiveAction, actionListener)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
