/*
 * Binds the credits layout to CreditsActivity. It fills the version text field and attaches
 * debounced click listeners that forward root and logo taps to the activity's handlers. The views
 * are held so that unbind can detach those listeners and drop every reference. A second unbind
 * throws.
 */
package com.calrofen.stickynotes.presentation.credits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreditsActivity_ViewBinding implements Unbinder {

    private CreditsActivity target;
    private View rootView;
    private View logoView;

    public CreditsActivity_ViewBinding(final CreditsActivity target, View source) {
        this.target = target;
        target.textVersion = Utils.findRequiredViewAsType(source, R.id.textVersion, "field 'textVersion'", TextView.class);
        View view;
        // A required lookup fails with the given description if the view is absent. The view is
        // kept so that unbind can clear its listener.
        rootView = view = Utils.findRequiredView(source, R.id.rootView, "method 'onRootClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRootClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.floatingNotesLogo, "method 'onLogoClicked'");
        logoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CreditsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the exception above.
        this.target = null;
        target.textVersion = null;
        rootView.setOnClickListener(null);
        rootView = null;
        logoView.setOnClickListener(null);
        logoView = null;
    }
}
