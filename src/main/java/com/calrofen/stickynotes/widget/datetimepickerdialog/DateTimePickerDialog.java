/*
 * Dialog fragment that shows the date and time spinners, hands view setup and the chosen value to
 * a presenter, and reports delete or save to a listener. onCreate reads the starting instant and
 * builds the presenter. onCreateDialog inflates the layout, binds the buttons and initializes the
 * presenter, and onDestroy releases both bindings. Subclasses supply only the title.
 */
package com.calrofen.stickynotes.widget.datetimepickerdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;

import datetimepicker.DateSpinnerAdapter;
import datetimepicker.TimeSpinnerAdapter;

public abstract class DateTimePickerDialog extends DialogFragment {

    protected DateTimePickerDialogPresenter presenter;
    private Unbinder unbinder;
    private DateTimePickerDialogPresenter.Listener listener;
    /**
     * Epoch milliseconds of the existing time. 0, which is also the default when the argument is
     * absent, tells the presenter this is a new entry.
     */
    protected long date;

    protected abstract int getTitleRes();

    public void setListener(DateTimePickerDialogPresenter.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            date = getArguments().getLong("PARAM_DATE", 0L);
        }

        // onCreateDialog relies on this instance already existing when it calls initialize.
        presenter = new DateTimePickerDialogPresenter();
    }

    @Override
    public void onDestroy() {
        // Each unbinder throws if it runs twice, so this must run only once for each onCreateDialog
        // call.
        unbinder.unbind();
        presenter.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.buttonCancel)
    public void buttonCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.buttonDelete)
    public void buttonDeleteClicked() {
        // The listener must be set through setListener before any button is pressed.
        listener.onDelete();
        dismiss();
    }

    @OnClick(R.id.buttonSave)
    public void buttonSaveClicked() {
        listener.onSave(presenter.getSelectedCalendar());
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_date_time_picker, null);

        // Bound here rather than in onCreate because the buttons exist only after inflation; the
        // returned unbinder is the one onDestroy releases.
        unbinder = ButterKnife.bind(this, view);

        presenter.initialize(view, date, getTitleRes(), new DateSpinnerAdapter(getContext()),
                new TimeSpinnerAdapter(getContext()));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setView(view);

        return builder.create();
    }
}
