/*
 * Holds the dialog's views and wires its two spinners, pushing each date change to the time
 * spinner. initialize must run first: it binds the views and seeds both adapters from an
 * epoch-millisecond value, where 0 means a new entry. unbind must follow, and only once. The final
 * selection is read from the time adapter alone.
 */
package com.calrofen.stickynotes.widget.datetimepickerdialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import com.fourtwentyfour.noteit.R;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import datetimepicker.DateTimeSpinnerAdapter;

import java.util.Calendar;

public class DateTimePickerDialogPresenter {
    @BindView(R.id.dialogTitle)
    public TextView dialogTitle;
    @BindView(R.id.spinnerDate)
    public Spinner spinnerDate;
    @BindView(R.id.spinnerTime)
    public Spinner spinnerTime;
    @BindView(R.id.buttonDelete)
    public Button buttonDelete;
    @BindView(R.id.buttonCancel)
    public Button buttonCancel;
    @BindView(R.id.buttonSave)
    public Button buttonSave;

    private DateTimeSpinnerAdapter timeAdapter;
    private boolean editing = false;
    /**
     * Assigned by initialize; calling unbind before initialize hits a null reference here.
     */
    private Unbinder unbinder;

    public Calendar getSelectedCalendar() {
        return timeAdapter.getDateTime();
    }

    public boolean isEditing() {
        return editing;
    }

    private void syncTimeSpinner(Calendar calendar) {
        // The index is the time-list position that selectDate returns for the new date.
        int index = timeAdapter.selectDate(calendar);

        // Only adjust while one of the first four time items is selected
        if (spinnerTime.getSelectedItemPosition() < 4
                && index > spinnerTime.getSelectedItemPosition()) {
            // Moves forward only. With position 1 selected and index 3, the spinner jumps to 3; an
            // index of 0, or a current position of 4 or more, leaves it as it is.
            spinnerTime.setSelection(index);
        }
    }

    public void unbind() {
        unbinder.unbind();
    }

    public void initialize(View view, long date, int dialogTitleRes, DateSpinnerAdapter dateAdapter,
                           DateTimeSpinnerAdapter timeAdapter) {
        unbinder = ButterKnife.bind(this, view);

        this.timeAdapter = timeAdapter;

        // Every reported date change, whether today, tomorrow or a picked date, reaches
        // syncTimeSpinner through this method reference.
        dateAdapter.setDateChangeListener(this::syncTimeSpinner);
        spinnerDate.setAdapter(dateAdapter);
        spinnerDate.setOnItemSelectedListener(dateAdapter);

        spinnerTime.setAdapter(timeAdapter);
        spinnerTime.setOnItemSelectedListener(timeAdapter);

        // When date is 0, this stays at the current time, so both spinners start from now.
        Calendar calendar = Calendar.getInstance();

        dialogTitle.setText(dialogTitleRes);

        if (date != 0) {
            calendar.setTimeInMillis(date);
            buttonDelete.setVisibility(View.VISIBLE);
            editing = true;
        } else {
            buttonDelete.setVisibility(View.GONE);
        }
        // Seeded after the adapters are attached, so notifyDataSetChanged redraws the spinners
        // that now show them.
        dateAdapter.setDate(calendar);
        timeAdapter.setDate(calendar);
    }

    public interface Listener {
        void onDelete();

        void onSave(Calendar selected);
    }


}
