/*
 * Fills the three public views of ConfirmFloatingDialog from a source view and nulls them again on
 * unbind. Each lookup is required and typed, so a missing or mismatched view fails at bind time.
 * Unbind may run once, and a second call throws.
 */
package com.calrofen.stickynotes.presentation.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;

import butterknife.internal.Utils;

public class ConfirmFloatingDialog_ViewBinding implements Unbinder {

    private ConfirmFloatingDialog target;

    public ConfirmFloatingDialog_ViewBinding(ConfirmFloatingDialog target, View source) {
        this.target = target;
        target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
        target.buttonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'buttonOk'", Button.class);
        target.dialogText = Utils.findRequiredViewAsType(source, R.id.dialogText, "field 'dialogText'", TextView.class);
    }

    @Override
    public void unbind() {
        ConfirmFloatingDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any later unbind throw.
        this.target = null;
        target.buttonCancel = null;
        target.buttonOk = null;
        target.dialogText = null;
    }
}
