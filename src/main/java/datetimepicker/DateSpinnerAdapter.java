/*
 * Date spinner variant whose custom item opens a DatePickerDialog on today's date in the
 * configured locale. This adapter is passed in as the dialog's date-set listener.
 */
package datetimepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class DateSpinnerAdapter extends com.calrofen.stickynotes.widget.datetimepickerdialog.DateSpinnerAdapter {

	public DateSpinnerAdapter(Context context) {
		super(context);
	}

	@Override
	protected void onCustomItemSelected() {
		Calendar calendar = Calendar.getInstance(getContext().getResources().getConfiguration().locale);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(getContext(), this, year, month, day);
		// Days before today are blocked; the minimum is set one second before the current moment.
		dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
		dialog.show();
	}
}
