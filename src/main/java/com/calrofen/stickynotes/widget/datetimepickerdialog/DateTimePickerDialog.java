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

import datetimepicker.DatePickerSpinnerAdapter;
import datetimepicker.TimeSpinnerAdapter;

/**
 * Subclasses supply only the title resource; the layout, buttons and presenter are shared by all
 * of them.
 */
public abstract class DateTimePickerDialog extends DialogFragment {

    protected DateTimePickerDialogPresenter presenter;
    private Unbinder unbinder;
    private DateTimePickerDialogPresenter.Listener listener;
    protected long date;

    protected abstract int getTitleRes();

    public void setListener(DateTimePickerDialogPresenter.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void N0(Bundle savedInstanceState) {
        super.N0(savedInstanceState);

        // With no arguments the date stays 0, which the presenter treats as a new entry and so
        // hides Delete.
        if (N() != null) {
            date = N().getLong("PARAM_DATE", 0L);
        }

        presenter = new DateTimePickerDialogPresenter();
    }

    @Override
    public void S0() {
        // Each unbinder throws if it runs twice, so this must run only once for each r2 call.
        unbinder.unbind();
        presenter.unbind();
        super.S0();
    }

    @OnClick
    public void buttonCancelClicked() {
        n2();
    }

    @OnClick
    public void buttonDeleteClicked() {
        // The listener must be set before any click, because it is not null-checked here.
        listener.onDelete();
        n2();
    }

    @OnClick
    public void buttonSaveClicked() {
        listener.onSave(presenter.getSelectedCalendar());
        n2();
    }

    @Override
    public Dialog r2(Bundle savedInstanceState) {
        View view = I().getLayoutInflater()
                .inflate(R.layout.dialog_date_time_picker, null);

        // Binds the click handlers here. The presenter then binds its own view fields to the same
        // view.
        unbinder = ButterKnife.bind(this, view);

        presenter.initialize(view, date, getTitleRes(), new DatePickerSpinnerAdapter(P()),
                new TimeSpinnerAdapter(P()));

        AlertDialog.Builder builder = new AlertDialog.Builder(I(), R.style.MyAlertDialogStyle);
        builder.setView(view);

        return builder.create();
    }
}
