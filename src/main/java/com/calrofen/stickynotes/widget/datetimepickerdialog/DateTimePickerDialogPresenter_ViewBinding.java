/*
 * Assigns the presenter's six view fields from views found by id under the given root, and clears
 * them again on unbind. Utils.findRequiredViewAsType throws when an id is missing or its view has
 * the wrong type, and names the field in the message.
 */
package com.calrofen.stickynotes.widget.datetimepickerdialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;

import butterknife.internal.Utils;

public class DateTimePickerDialogPresenter_ViewBinding implements Unbinder {
    private DateTimePickerDialogPresenter target;

    public DateTimePickerDialogPresenter_ViewBinding(DateTimePickerDialogPresenter target, View source) {
        this.target = target;

        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
        target.spinnerDate = Utils.findRequiredViewAsType(source, R.id.spinnerDate, "field 'spinnerDate'", Spinner.class);
        target.spinnerTime = Utils.findRequiredViewAsType(source, R.id.spinnerTime, "field 'spinnerTime'", Spinner.class);
        target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDelete, "field 'buttonDelete'", Button.class);
        target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
        target.buttonSave = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'buttonSave'", Button.class);
    }

    @Override
    public void unbind() {
        DateTimePickerDialogPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind hits the null check and throws instead of
        // running again.
        this.target = null;

        // Drops the presenter's references so it no longer holds the dialog's views.
        target.dialogTitle = null;
        target.spinnerDate = null;
        target.spinnerTime = null;
        target.buttonDelete = null;
        target.buttonCancel = null;
        target.buttonSave = null;
    }
}
