/*
 * Date and time picker for a note's reminder. Companion.newInstance puts the starting date in the
 * dialog's arguments under PARAM_DATE, and getTitleRes picks the reminder title.
 */
package reminder;

import android.os.Bundle;

import com.calrofen.stickynotes.widget.datetimepickerdialog.DateTimePickerDialog;
import com.fourtwentyfour.noteit.R;

/** Date/time picker for a note's reminder. */
public class ReminderDialog extends DateTimePickerDialog {

    /**
     * One shared instance, so callers write ReminderDialog.Companion.newInstance(date).
     */
    public static final Companion Companion = new Companion();

    @Override
    protected int getTitleRes() {
        return R.string.reminder_dialog_title;
    }

    public static final class Companion {
        /**
         * The date goes into the arguments Bundle rather than a field, so it is kept when the
         * system recreates the dialog.
         */
        public ReminderDialog newInstance(long date) {
            ReminderDialog dialog = new ReminderDialog();
            Bundle args = new Bundle();
            args.putLong("PARAM_DATE", date);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
