/*
 * Abstract base for named dialog fragments, each holding an integer-keyed view map that is emptied
 * when the fragment's view is destroyed.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseDialogFragment extends DialogFragment {
    public Map<Integer, View> viewCache;

    public abstract String getDialogName();

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public BaseDialogFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This dispatches to any subclass override of clearViewCache, as in the rating and upgrade
        // dialogs.
        clearViewCache();
    }
}
