/*
 * Backs a spinner for picking a reminder time on a chosen day, with preset slots at 8:00, 14:00,
 * 19:00 and 21:00. Labels come from R.array.time_picker_items: positions 0 to 3 map to the slots,
 * and later positions call showTimePicker, which a subclass supplies. The day comes from setDate
 * or selectDate and is copied into each slot by syncDate. The hour and minute come from a slot
 * tap, onTimeSet or setDate, and getDateTime joins them with the day. Both view methods display
 * that combined value, so changes call notifyDataSetChanged to redraw.
 */
package datetimepicker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fourtwentyfour.noteit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public abstract class DateTimeSpinnerAdapter extends ArrayAdapter<String> implements AdapterView.OnItemSelectedListener, TimePickerDialog.OnTimeSetListener {

  /**
   * Hour of day (0–23) and minute of the chosen time; both are 0 until setDate, a slot tap or the
   * time picker sets them.
   */
  private int hour;
  private int minute;
  private Locale locale;
  private SimpleDateFormat dateFormat;
  /**
   * Only year, month and day are read from this. setDate and selectDate store the caller's
   * Calendar itself, so later changes the caller makes to it also move the date here.
   */
  private Calendar selectedDate = Calendar.getInstance();
  // The first selection callback comes from the spinner itself and is ignored.
  private boolean selectionArmed;
  /**
   * List order must match spinner positions 0 to 3, which onItemSelected, isEnabled and
   * getDropDownView index into.
   */
  private ArrayList<DateSlot> slots = new ArrayList<>();

  public DateTimeSpinnerAdapter(Context context) {
    super(context,
        android.R.layout.simple_spinner_item,
        android.R.id.text1,
        context.getResources().getStringArray(R.array.time_picker_items));

    setDropDownViewResource(R.layout.time_simple_spinner_item);
    locale = getContext().getResources().getConfiguration().locale;
    dateFormat = new SimpleDateFormat(context.getString(R.string.date_picker_time_format), locale);
    slots.add(new DateSlot(8));
    slots.add(new DateSlot(14));
    slots.add(new DateSlot(19));
    slots.add(new DateSlot(21));
  }

  /**
   * Returns a fresh Calendar that callers may change: the day from selectedDate, the time from
   * hour and minute, and seconds and milliseconds zeroed. For example, hour 19 and minute 30 give
   * that day at 19:30:00.000.
   */
  public Calendar getDateTime() {
    Calendar date = Calendar.getInstance(getContext().getResources().getConfiguration().locale);
    date.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
    date.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
    date.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
    date.set(Calendar.MINUTE, minute);
    date.set(Calendar.HOUR_OF_DAY, hour);
    date.set(Calendar.SECOND, 0);
    date.set(Calendar.MILLISECOND, 0);
    return date;
  }

  /**
   * Moves every slot to the given day and returns the index of the earliest slot still after now,
   * or 0 if none is. For example, at 15:00 on that day the 8 and 14 slots are past, so it returns
   * 2. It leaves hour and minute unchanged and does not redraw.
   */
  public int selectDate(Calendar date) {
    int firstFutureDate = 0;
    selectedDate = date;
    // Walking from the last slot down leaves firstFutureDate at the lowest future index.
    for (int i = slots.size() - 1; i >= 0; i--) {
      slots.get(i).syncDate();
      if (slots.get(i).isFuture()) {
        firstFutureDate = i;
      }
    }
    return firstFutureDate;
  }

  /**
   * Unlike selectDate, this also takes hour and minute from the given Calendar and redraws the
   * views.
   */
  public void setDate(Calendar date) {
    selectedDate = date;
    hour = date.get(Calendar.HOUR_OF_DAY);
    minute = date.get(Calendar.MINUTE);
    for (DateSlot slot : slots) {
      slot.syncDate();
    }
    notifyDataSetChanged();
  }

  @Override
  public View getDropDownView(int position, View view, ViewGroup parent) {
    View convertView = super.getDropDownView(position, view, parent);
    TextView title = (TextView) convertView.findViewById(android.R.id.text1);
    TextView detail = (TextView) convertView.findViewById(android.R.id.text2);
    // This text is replaced below for slot rows and hidden for the custom row.
    detail.setText(dateFormat.format(getDateTime().getTimeInMillis()));

    // The item after the preset slots opens the time picker and has no detail line.
    if (position == slots.size()) {
      // INVISIBLE rather than GONE keeps this row as tall as the slot rows. A reused past-slot row
      // is greyed, so the title colour is set again.
      detail.setVisibility(View.INVISIBLE);
      title.setTextColor(getContext().getResources().getColor(R.color.primary_text));
    } else {
      detail.setVisibility(View.VISIBLE);
      detail.setText(dateFormat.format(slots.get(position).time.getTimeInMillis()));

      if (slots.get(position).isFuture()) {
        title.setTextColor(getContext().getResources().getColor(R.color.primary_text));
        detail.setTextColor(getContext().getResources().getColor(R.color.tertiary_text));
      } else {
        title.setTextColor(getContext().getResources().getColor(R.color.disabled_text));
        detail.setTextColor(getContext().getResources().getColor(R.color.disabled_text));
      }
    }

    return convertView;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    View convertView = super.getView(position, view, parent);
    TextView detail = (TextView) convertView.findViewById(android.R.id.text1);
    // The closed spinner shows the combined date and time instead of the selected item's label.
    detail.setText(dateFormat.format(getDateTime().getTimeInMillis()));
    detail.setTextColor(getContext().getResources().getColor(R.color.primary_text));
    return convertView;
  }

  @Override
  public boolean isEnabled(int position) {
    // The item after the slots is always enabled; a slot is enabled only while its time is after
    // now, so past slots cannot be picked.
    if (position > slots.size() - 1) {
      return true;
    }
    return slots.get(position).isFuture();
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    if (selectionArmed) {
      // Picking a slot copies its hour and minute, so position 2 gives 19:00; the date stays as it
      // is.
      if (position == 0 || position == 1 || position == 2 || position == 3) {
        hour = slots.get(position).time.get(Calendar.HOUR_OF_DAY);
        minute = slots.get(position).time.get(Calendar.MINUTE);
        notifyDataSetChanged();
      } else {
        showTimePicker();
      }
    } else {
      selectionArmed = true;
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    // The chosen date and time stay as they are.
  }

  protected abstract void showTimePicker();

  /**
   * Receives the time from the dialog that showTimePicker opens; it applies to the date already
   * selected.
   */
  @Override
  public void onTimeSet(TimePicker view, int hours, int minutes) {
    hour = hours;
    minute = minutes;
    notifyDataSetChanged();
  }

  /**
   * One preset time, holding the selected day plus a fixed hour. syncDate keeps its day in step
   * with selectedDate.
   */
  private class DateSlot {

    public DateSlot(int hour) {
      // The time initializer has already run before this body, and the outer selectedDate is set
      // before slots are built, so syncDate reads initialized calendars.
      syncDate();
      time.set(Calendar.HOUR_OF_DAY, hour);
      time.set(Calendar.MINUTE, 0);
      time.set(Calendar.SECOND, 0);
      time.set(Calendar.MILLISECOND, 0);
    }

    Calendar time = Calendar.getInstance();

    public boolean isFuture() {
      // This compares against the current moment on each call, so a slot turns past as the clock
      // moves on between redraws.
      Calendar now = Calendar.getInstance();
      return time.compareTo(now) > 0;
    }

    public void syncDate() {
      time.set(Calendar.YEAR, selectedDate.get(Calendar.YEAR));
      time.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
      time.set(Calendar.DAY_OF_MONTH, selectedDate.get(Calendar.DAY_OF_MONTH));
    }
  }
}
