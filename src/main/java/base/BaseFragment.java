package base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import analytics.AnalyticsTracker;

/**
 * MINIMAL VERSION written by helper C for the Backups and Note sync screens; helper A owns the
 * unified BaseFragment and A's version replaces this one on merge. Inflates the layout, binds the
 * views (ButterKnife) and offers the dialogs and progress the screens use.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private ProgressDialog progress;

    public abstract int getLayoutId();

    public abstract String getScreenName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.INSTANCE.trackScreen(getScreenName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    public boolean isViewActive() {
        return unbinder != null && isAdded();
    }

    public void showAlert(String message) {
        new AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public void showConfirmDialog(String message, String negativeAction, String positiveAction,
                                  DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener actionListener) {
        new AlertDialog.Builder(requireContext()).setMessage(message)
                .setNegativeButton(negativeAction, cancelListener)
                .setPositiveButton(positiveAction, actionListener).show();
    }

    public void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(requireContext());
        }
        progress.show();
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    public void showSyncing() {
        showProgress();
    }

    public void hideSyncing() {
        hideProgress();
    }
}
