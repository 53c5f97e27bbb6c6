/*
 * Date and time picker for a note's schedule. It is built like the reminder picker, with the date
 * in the arguments under PARAM_DATE, but uses the schedule title.
 */
package schedule;

import android.os.Bundle;

import com.calrofen.stickynotes.widget.datetimepickerdialog.DateTimePickerDialog;
import com.fourtwentyfour.noteit.R;

/** Date/time picker for a note's schedule. */
public class ScheduleDialog extends DateTimePickerDialog {

    /**
     * Shared instance through which callers reach newInstance.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected int getTitleRes() {
        return R.string.schedule_dialog_title;
    }

    public static final class Companion {
        /**
         * The arguments Bundle, not a constructor, carries the date, so a recreated dialog still
         * has it.
         */
        public ScheduleDialog newInstance(long date) {
            ScheduleDialog dialog = new ScheduleDialog();
            Bundle args = new Bundle();
            args.putLong("PARAM_DATE", date);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
