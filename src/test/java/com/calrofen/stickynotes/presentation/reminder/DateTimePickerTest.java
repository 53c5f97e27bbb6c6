/*
 * Exercises three dialogs on a themed AppCompatActivity: ReminderDialog for a new reminder,
 * ScheduleDialog for an existing schedule, and the ScheduleNoteDialogFragment confirmation. The
 * shared listener is a field and can only reach final fields, so it writes its results into slot 0
 * of one-element arrays that the tests read back. setUp calls NoteEditorTest.enableClicks before
 * each test.
 */
package com.calrofen.stickynotes.presentation.reminder;

import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.note.NoteEditorTest;
import com.calrofen.stickynotes.widget.datetimepickerdialog.DateTimePickerDialogPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import datetimepicker.ScheduleNoteDialogFragment;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import reminder.ReminderDialog;
import schedule.ScheduleDialog;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {
    /**
     * Slot 0 holds the Calendar passed to onSave, and stays null until Save is pressed.
     */
    private final Calendar[] saved = new Calendar[1];
    /**
     * Slot 0 becomes true once onDelete runs.
     */
    private final boolean[] deleted = new boolean[1];

    private final DateTimePickerDialogPresenter.Listener listener = new DateTimePickerDialogPresenter.Listener() {
        @Override public void onDelete() { deleted[0] = true; }
        @Override public void onSave(Calendar selected) { saved[0] = selected; }
    };

    @Before
    public void setUp() {
        NoteEditorTest.enableClicks();
    }

    @After
    public void tearDown() {
        // Drains anything a test left queued on the main looper.
        ShadowLooper.idleMainLooper();
    }

    private AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void newReminderTomorrowMorningIsSaved() {
        AppCompatActivity activity = host();
        // A time of 0 stands for a new reminder, and the dialog must hide Delete in that case.
        ReminderDialog dialog = ReminderDialog.Companion.newInstance(0);
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "r");
        ShadowLooper.idleMainLooper();
        // The spinners and buttons are found from the dialog's root view.
        View root = dialog.getDialog().findViewById(R.id.spinnerDate).getRootView();
        assertEquals(View.GONE, root.findViewById(R.id.buttonDelete).getVisibility());
        for (int spinner : new int[]{R.id.spinnerDate, R.id.spinnerTime}) { // nothing selected changes nothing
            Spinner s = root.findViewById(spinner);
            s.getOnItemSelectedListener().onNothingSelected(s);
        }
        ((Spinner) root.findViewById(R.id.spinnerDate)).setSelection(1);
        // Idling after each selection lets that spinner's listener run before the next step; with
        // date item 1 and time item 0, the saved value must be tomorrow at 08:00.
        ShadowLooper.idleMainLooper();
        ((Spinner) root.findViewById(R.id.spinnerTime)).setSelection(0);
        ShadowLooper.idleMainLooper();
        root.findViewById(R.id.buttonSave).performClick();
        ShadowLooper.idleMainLooper();

        // Only day of year, hour and minute are compared: run on day 100, the saved value must be
        // day 101 at 08:00.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertNotNull(saved[0]);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), saved[0].get(Calendar.DAY_OF_YEAR));
        assertEquals(8, saved[0].get(Calendar.HOUR_OF_DAY));
        assertEquals(0, saved[0].get(Calendar.MINUTE));
        // Saving also removes the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void existingScheduleCanBeDeleted() {
        AppCompatActivity activity = host();
        // A time 3 600 000 ms (one hour) ahead marks an existing schedule, so Delete must be
        // visible.
        ScheduleDialog dialog = ScheduleDialog.Companion.newInstance(System.currentTimeMillis() + 3_600_000);
        dialog.setListener(listener);
        dialog.show(activity.getSupportFragmentManager(), "s");
        ShadowLooper.idleMainLooper();
        View delete = dialog.getDialog().findViewById(R.id.buttonDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(deleted[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void scheduleNoteConfirmStoresDontShowAgain() {
        AppCompatActivity activity = host();
        ScheduleNoteDialogFragment dialog = new ScheduleNoteDialogFragment("Create a scheduled note?");
        boolean[] confirmed = new boolean[1];
        dialog.setListener(() -> confirmed[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "c");
        ShadowLooper.idleMainLooper();
        // Ticking the checkbox before confirming must turn off the setting that shows this dialog
        // when a scheduled note is created.
        dialog.getDialog().findViewById(R.id.reminderCheckBox).performClick();
        dialog.getDialog().findViewById(R.id.confirmButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(confirmed[0]);
        assertFalse(new AppSettings(activity, new PreferenceStore()).isShowDialogWhenCreatingScheduleNote());
    }
}
