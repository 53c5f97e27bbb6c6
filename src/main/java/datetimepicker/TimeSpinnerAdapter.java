/*
 * Concrete time spinner whose custom item opens a TimePickerDialog at the current clock time. The
 * dialog follows the device's 12- or 24-hour setting and returns the chosen time through the
 * inherited onTimeSet.
 */
package datetimepicker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

public class TimeSpinnerAdapter extends DateTimeSpinnerAdapter {

  public TimeSpinnerAdapter(Context context) {
    super(context);
  }

  @Override
  public void showTimePicker() {
    Calendar calendar = Calendar.getInstance(getContext().getResources().getConfiguration().locale);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    new TimePickerDialog(getContext(), this, hour, minute, DateFormat.is24HourFormat(getContext())).show();
  }
}
