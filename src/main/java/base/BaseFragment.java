/*
 * Base class for screens shown in MainActivity. A subclass supplies a layout and a screen name;
 * onCreateView inflates the layout and binds its views with ButterKnife, onDestroyView unbinds
 * them, and onResume reports the screen to AnalyticsTracker. Alerts, the loading spinner and
 * confirm dialogs are passed to the host activity, which must be a BaseActivity.
 */
package base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;
import app.ui.base.BaseActivity;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen shown inside MainActivity: inflates its layout, binds its views and reports itself to
 * analytics when resumed.
 */
public abstract class BaseFragment extends Fragment implements SyncView {

    private Unbinder unbinder;

    public abstract int getLayoutResId();

    public abstract String getScreenName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound view references once the view is gone. Setting the binder
        // to null is what makes isViewActive return false until the next onCreateView.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.INSTANCE.trackScreen(getScreenName());
    }

    /**
     * True only while views are bound and the fragment is attached, so delayed callbacks can check
     * it before touching views.
     */
    public boolean isViewActive() {
        return unbinder != null && isAdded();
    }

    /**
     * This and the three helpers below throw if the fragment is detached (requireActivity) or if
     * the host is not a BaseActivity (the cast).
     */
    public void showAlert(String message) {
        ((BaseActivity) requireActivity()).showAlert(message);
    }

    public void showProgress() {
        ((BaseActivity) requireActivity()).showLoading();
    }

    public void hideProgress() {
        ((BaseActivity) requireActivity()).hideLoading();
    }

    public void showConfirmDialog(String message, String negativeAction, String positiveAction,
                                  DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener actionListener) {
        ((BaseActivity) requireActivity()).showConfirmDialog(message, negativeAction, positiveAction, cancelListener, actionListener);
    }
}
