/*
 * Attaches click handlers for the delete, cancel and save buttons that call the matching dialog
 * methods, and removes them on unbind. Each handler is a ButterKnife DebouncingOnClickListener,
 * which drops clicks that arrive while an earlier click is still being debounced, so rapid repeat
 * taps do not call a method again.
 */
package com.calrofen.stickynotes.widget.datetimepickerdialog;

import android.view.View;

import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DateTimePickerDialog_ViewBinding implements Unbinder {
    private DateTimePickerDialog target;

    /**
     * Kept so that unbind can detach the listeners it set.
     */
    private View cancelButtonView;
    private View deleteButtonView;
    private View saveButtonView;

    public DateTimePickerDialog_ViewBinding(DateTimePickerDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.buttonDelete, "method 'buttonDeleteClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Calls through the constructor's target parameter, not the field, so nulling the
                // field in unbind does not stop this call; only detaching the listener does.
                target.buttonDeleteClicked();
            }
        });
        deleteButtonView = view;
        view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'buttonCancelClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.buttonCancelClicked();
            }
        });
        cancelButtonView = view;
        view = Utils.findRequiredView(source, R.id.buttonSave, "method 'buttonSaveClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.buttonSaveClicked();
            }
        });
        saveButtonView = view;
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a repeated unbind throws at the check above.
        this.target = null;

        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
