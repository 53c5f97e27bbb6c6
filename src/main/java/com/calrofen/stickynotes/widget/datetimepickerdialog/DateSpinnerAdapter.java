/*
 * Backs a date spinner whose dropdown rows come from a string array, while its closed view always
 * shows the held year, month and day, formatted for the device locale. Picking row 0 sets today,
 * row 1 sets tomorrow, and any later row is handed to the subclass through onCustomItemSelected. A
 * DatePickerDialog that uses this object as its listener delivers its result to onDateSet. Every
 * path except setDate refreshes the view and then reports a Calendar to the optional
 * DateChangeListener; setDate refreshes without reporting. The same object serves as the spinner's
 * adapter and as its selection listener.
 */
package com.calrofen.stickynotes.widget.datetimepickerdialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fourtwentyfour.noteit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class DateSpinnerAdapter extends ArrayAdapter<String> implements
        AdapterView.OnItemSelectedListener, DatePickerDialog.OnDateSetListener {

    private DateChangeListener changeListener;
    private Locale locale;
    /**
     * Set on the first onItemSelected call. That first selection is ignored, so the position the
     * spinner reports when it first lays out does not replace the date given to setDate.
     */
    private boolean firstSelectionSeen = false;
    private SimpleDateFormat dateFormat;
    private int year;
    /**
     * Zero-based as in Calendar.MONTH, which matches DatePicker's monthOfYear, so onDateSet stores
     * it unchanged.
     */
    private int month;
    private int day;

    public DateSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_item, context
                .getResources().getStringArray(R.array.date_picker_items));

        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locale = getContext().getResources().getConfiguration().locale;
        dateFormat = new SimpleDateFormat(context.getString(R.string.date_picker_date_format), locale);
    }

    /**
     * Starts from the current instant, so hour, minute and seconds are those of the call time;
     * only the date fields come from the held state.
     */
    public Calendar getSelectedDate() {
        Calendar calendar = Calendar.getInstance(getContext().getResources().getConfiguration().locale);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        return calendar;
    }

    protected abstract void onCustomItemSelected();

    public void setDate(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        notifyDataSetChanged();
    }

    public void setDateChangeListener(DateChangeListener dateChangeListener) {
        changeListener = dateChangeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        // The closed view shows the held date rather than the row's array label; dropdown rows
        // keep their labels because getDropDownView is not overridden.
        text.setText(dateFormat.format(getSelectedDate().getTimeInMillis()));
        text.setTextColor(getContext().getResources()
                .getColor(R.color.primary_text));

        return view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;

        notifyDataSetChanged();

        if (changeListener != null) {
            changeListener.onDateChanged(getSelectedDate());
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The first selection event is only recorded, not acted on
        if (firstSelectionSeen) {
            Calendar calendar = null;

            switch (position) {
                case 0:
                    calendar = Calendar.getInstance(locale);
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    notifyDataSetChanged();

                    if (changeListener != null) {
                        changeListener.onDateChanged(getSelectedDate());
                    }

                    break;

                case 1:
                    calendar = Calendar.getInstance(locale);
                    // add rolls over month and year, so on a month's last day this gives the first
                    // of the next month.
                    calendar.add(Calendar.DATE, 1);
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                    notifyDataSetChanged();

                    if (changeListener != null) {
                        changeListener.onDateChanged(getSelectedDate());
                    }

                    break;

                default:
                    // Rows from position 2 on, including any extra array entries, go to the
                    // subclass; the held date is left untouched here.
                    onCustomItemSelected();
            }
        } else {
            firstSelectionSeen = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // The chosen date stays as it is.
    }

    public interface DateChangeListener {
        void onDateChanged(Calendar date);
    }
}
