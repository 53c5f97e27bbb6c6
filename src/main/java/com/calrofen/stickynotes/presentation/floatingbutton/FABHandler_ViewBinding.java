/*
 * Fills FABHandler's two button fields from a source view and clears them on unbind. The lookups
 * are required and typed, so a missing view or a different class fails when binding. Unbind may
 * run once, and a second call throws.
 */
package com.calrofen.stickynotes.presentation.floatingbutton;

import android.view.View;

import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class FABHandler_ViewBinding implements Unbinder {
    private FABHandler target;

    public FABHandler_ViewBinding(FABHandler target, View source) {
        this.target = target;

        target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", AddFloatingActionButton.class);
        target.floatingScheduleActionButton = Utils.findRequiredViewAsType(source, R.id.floatingScheduleActionButton, "field 'floatingScheduleActionButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        FABHandler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first so a repeat unbind reaches the exception above.
        this.target = null;

        target.floatingActionButton = null;
        target.floatingScheduleActionButton = null;
    }
}
