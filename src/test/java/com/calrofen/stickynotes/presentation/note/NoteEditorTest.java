/*
 * Exercises CreateNoteActivity and NoteActivity through Robolectric: creating, editing, sharing,
 * deleting, archiving and scheduling notes, plus checklists, reminders and the theme notice. Notes
 * are seeded and read back through ContentResolverNoteRepository, so each test checks what the
 * screens actually store. ButterKnife debounces clicks with static state that a posted task
 * reopens. For that reason setUp forces clicks on, tearDown drains the looper, and many steps call
 * idle after a click so posted work and dialogs finish before the assertions.
 */
package com.calrofen.stickynotes.presentation.note;

import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.presentation.CreateNoteActivity;
import com.calrofen.stickynotes.presentation.settings.AppThemeSettingsActivity;
import com.fourtwentyfour.noteit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import app.dialogs.ProUpgradeDialog;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import model.ChecklistItem;
import model.Note;
import model.NoteText;

@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest {
    private Application app;
    private ContentResolverNoteRepository repository;
    /**
     * Used both to enable features before a screen opens and to read back preferences the screens
     * write.
     */
    private AppSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        repository = new ContentResolverNoteRepository(app.getContentResolver());
        settings = new AppSettings(app, new PreferenceStore());
        enableClicks();
    }

    /** Runs ButterKnife's re-enable of clicks, so this test's last click doesn't shut them for the next test. */
    @After
    public void tearDown() {
        idle();
    }

    /**
     * ButterKnife's click debounce is static and is re-opened by a posted task; a test (of any class)
     * that ended right after a click leaves it shut, as the looper's queue is cleared between tests.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field is missing or inaccessible, the test fails at once instead of running
            // with clicks silently blocked.
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private CreateNoteActivity newNote(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and menu items are ready when this returns.
        return Robolectric.buildActivity(CreateNoteActivity.class, intent).setup().get();
    }

    private Intent createIntent() {
        return new Intent(app, CreateNoteActivity.class);
    }

    /**
     * Seeds a note with known text and position. Later tests check posX 40 and posY 60 to show
     * that saving or recreating keeps fields the edit didn't touch.
     */
    private long storedNote(String text) throws Exception {
        Note note = new Note(1);
        NoteText noteText = new NoteText();
        noteText.setText(text);
        note.setText(noteText);
        note.setPosX(40);
        note.setPosY(60);
        // Returns the stored row id, which editNote passes to the editor.
        return repository.insert(note);
    }

    private ActivityController<NoteActivity> editNote(long id) {
        // The editor loads the note named by the EXTRA_ID extra. The controller is returned so
        // that a test can recreate the activity.
        return Robolectric.buildActivity(NoteActivity.class,
                new Intent(app, NoteActivity.class).putExtra("EXTRA_ID", id)).setup();
    }

    private Note only() {
        // Asserts that exactly one note is stored, so callers also catch a duplicate insert or a
        // note that was dropped.
        List<Note> all = repository.getAll();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static void relayout(RecyclerView list) {
        // Forces a measure and layout at 1000 by 3000 pixels so the RecyclerView binds view
        // holders for its current items. Without it, findViewHolderForAdapterPosition returns null
        // for rows that haven't been laid out since the adapter changed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        idle();
    }

    private void pickFromGrid(BaseNoteActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridMenu);
        // The grid's item listener receives a null view and the position as the item id.
        grid.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void createNoteWithColourAndIconIsStoredAndChoiceRemembered() {
        CreateNoteActivity activity = newNote(createIntent());
        ((EditText) activity.findViewById(R.id.noteTextView)).setText("Shopping");
        activity.findViewById(R.id.editNoteColorButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridMenu).getVisibility());
        // Grid picks come back as stored ids: colour position 2 is expected as bgId 2, and icon
        // position 3 as icon 3.
        pickFromGrid(activity, 2);
        activity.findViewById(R.id.changeIconButton).performClick();
        pickFromGrid(activity, 3);
        // Back stores a note that has text, unlike the empty note in emptyNoteIsDiscardedOnBack.
        activity.onBackPressed();
        idle();

        Note note = only();
        assertEquals("Shopping", note.getText().getText());
        assertEquals(2, note.getBgId());
        assertEquals(3, note.getIcon());
        assertTrue(activity.isFinishing());

        // A second new note starts with the last colour and icon chosen, read from its note field
        // before any input.
        CreateNoteActivity next = newNote(createIntent());
        assertEquals(2, next.note.getBgId());
        assertEquals(3, next.note.getIcon());
    }

    @Test
    public void emptyNoteIsDiscardedOnBack() {
        CreateNoteActivity activity = newNote(createIntent());
        // With no text entered, back finishes the screen without storing anything.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(repository.getAll().isEmpty());
    }

    @Test
    public void sharedTextFillsNewNote() {
        // A text/plain ACTION_SEND, the form another app uses to share text, pre-fills the editor
        // from EXTRA_TEXT.
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, CreateNoteActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "from the browser");
        CreateNoteActivity activity = newNote(send);
        assertEquals("from the browser", ((EditText) activity.findViewById(R.id.noteTextView)).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("from the browser", only().getText().getText());
    }

    @Test
    public void editTextAndColourSavedWithMenuSave() throws Exception {
        long id = storedNote("old");
        NoteActivity activity = editNote(id).get();
        ((EditText) activity.findViewById(R.id.noteTextView)).setText("new text");
        activity.findViewById(R.id.editNoteColorButton).performClick();
        pickFromGrid(activity, 4);
        // Menu save stores the edit and finishes the screen. The posX of 40 from storedNote must
        // survive, and the modified date must be set.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        Note note = repository.getById(id);
        assertEquals("new text", note.getText().getText());
        assertEquals(4, note.getBgId());
        assertEquals(40, note.getPosX());
        assertTrue(note.getModifiedDate() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOpensChooserWithText() throws Exception {
        NoteActivity activity = editNote(storedNote("share me")).get();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Sharing wraps an ACTION_SEND intent that carries the note text inside the chooser
        // intent's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("share me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteAfterConfirm() throws Exception {
        long id = storedNote("bye");
        NoteActivity activity = editNote(id).get();
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // Idle lets the confirmation dialog appear before it is fetched as the latest dialog.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming deletes the row, so getById returns null, and it also closes the screen.
        assertNull(repository.getById(id));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void archiveThenUnarchive() throws Exception {
        long id = storedNote("old news");
        NoteActivity activity = editNote(id).get();
        shadowOf(activity).clickMenuItem(R.id.action_archive);
        // The archived status is stored on back, without a menu save.
        activity.onBackPressed();
        assertEquals(Note.STATUS_ARCHIVED, repository.getById(id).getStatus());

        NoteActivity again = editNote(id).get();
        // The same menu item on an archived note sets it back to active.
        shadowOf(again).clickMenuItem(R.id.action_archive);
        shadowOf(again).clickMenuItem(R.id.action_save);
        Note note = repository.getById(id);
        assertEquals(Note.STATUS_ACTIVE, note.getStatus());
        // The unarchived note is expected at posX 100, not at the seeded 40.
        assertEquals(100, note.getPosX());
    }

    @Test
    public void checklistAddEditCheckDeleteAndDone() throws Exception {
        // Without this call, tapping a checklist row opens the upgrade dialog, as
        // nonProChecklistItemTapOpensUpsell checks.
        settings.enableFeatureFlagA();
        long id = storedNote("list");
        NoteActivity activity = editNote(id).get();
        activity.findViewById(R.id.addChecklistButton).performClick();
        RecyclerView list = activity.findViewById(R.id.noteChecklistEditRecyclerView);
        relayout(list);
        idle();
        EditText first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemText);
        first.setText("milk");
        // The DONE action is expected to add a row, bringing the adapter to 3 items, so row 1
        // exists for the second entry.
        first.onEditorAction(EditorInfo.IME_ACTION_DONE);
        relayout(list);
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        EditText second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemText);
        second.setText("eggs");
        second.onEditorAction(EditorInfo.IME_ACTION_DONE);
        relayout(list);
        idle();
        // Checking the first row after both texts are in marks milk as checked.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        relayout(list);
        idle();
        // the add row appends one more, which is then deleted
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        relayout(list);
        idle();
        // Index count - 2 skips the last adapter item, so the newly appended row is deleted rather
        // than the add row. For example, with 5 items it deletes position 3.
        int last = list.getAdapter().getItemCount() - 2;
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.deleteButton).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_save);

        List<ChecklistItem> items = repository.getById(id).getChecklist().getItems();
        assertEquals("milk", items.get(0).getText());
        assertEquals(ChecklistItem.STATUS_CHECKED, items.get(0).getStatus());
        assertEquals("eggs", items.get(1).getText());
        assertEquals(ChecklistItem.STATUS_UNCHECKED, items.get(1).getStatus());
        // Only two items are stored, so neither the deleted row nor any blank row survives the
        // save.
        assertEquals(2, items.size());
    }

    @Test
    public void stateSurvivesRecreation() throws Exception {
        long id = storedNote("before");
        ActivityController<NoteActivity> controller = editNote(id);
        ((EditText) controller.get().findViewById(R.id.noteTextView)).setText("typed, not saved");
        // recreate() destroys the activity and rebuilds it through saved instance state, so the
        // unsaved text must come back from that state and not from the database.
        controller.recreate();
        NoteActivity recreated = controller.get();
        assertEquals("typed, not saved", ((EditText) recreated.findViewById(R.id.noteTextView)).getText().toString());
        shadowOf(recreated).clickMenuItem(R.id.action_save);
        Note note = repository.getById(id);
        assertEquals("typed, not saved", note.getText().getText());
        // A posY of 60 from storedNote shows that the save after recreation still keeps the loaded
        // note's other fields.
        assertEquals(60, note.getPosY());
    }

    @Test
    public void nonProReminderOpensUpsell() throws Exception {
        NoteActivity activity = editNote(storedNote("x")).get();
        // Without enableFeatureFlagA, the reminder icon adds a ProUpgradeDialog under the tag
        // ProUpgradeDialog. The idle that follows lets the fragment commit.
        activity.findViewById(R.id.addReminderIcon).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ProUpgradeDialog") instanceof ProUpgradeDialog);
    }

    @Test
    public void nonProChecklistItemTapOpensUpsell() throws Exception {
        NoteActivity activity = editNote(storedNote("x")).get();
        activity.findViewById(R.id.addChecklistButton).performClick();
        RecyclerView list = activity.findViewById(R.id.noteChecklistEditRecyclerView);
        relayout(list);
        idle();
        // Row 1, the row after the first, is tapped; without the feature, this is expected to open
        // the upgrade dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ProUpgradeDialog"));
    }

    @Test
    public void proSetsReminderThroughPickerAndAlarmIsSet() throws Exception {
        settings.enableFeatureFlagA();
        long id = storedNote("call mum");
        NoteActivity activity = editNote(id).get();
        activity.findViewById(R.id.addReminderIcon).performClick();
        idle();
        // The picker is a DialogFragment, found by its tag once idle has committed it.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reminder_dialog");
        ((Spinner) picker.getDialog().findViewById(R.id.spinnerDate)).setSelection(1);
        // Only the change of selection matters here: the test checks that a reminder gets saved,
        // not which date position 1 gives.
        idle();
        picker.getDialog().findViewById(R.id.buttonSave).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reminderTag).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The reminder reaches the database only on menu save, and saving registers exactly one
        // alarm.
        assertNotNull(repository.getById(id).getReminder());
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        NoteActivity again = editNote(id).get();
        // On a note that has a reminder, tapping its tag reopens the same tagged dialog for
        // editing.
        again.findViewById(R.id.reminderTag).performClick();
        idle();
        DialogFragment edit = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("reminder_dialog");
        edit.getDialog().findViewById(R.id.buttonDelete).performClick();
        idle();
        shadowOf(again).clickMenuItem(R.id.action_save);
        assertNull(repository.getById(id).getReminder());
        // Deleting the reminder and then saving clears it in storage and cancels its alarm.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void darkNoticeOpensThemeSettingsWhichStoresAndAppliesChoice() {
        CreateNoteActivity activity = newNote(createIntent());
        // Tapping the dark-mode notice opens theme settings and also records the warning as
        // dismissed.
        activity.findViewById(R.id.darkModeNoticeBar).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppThemeSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(settings.isDarkColorsWarningDismissed());

        // The captured intent is used to build the settings screen, just as the system would have
        // started it.
        AppThemeSettingsActivity themes = Robolectric.buildActivity(AppThemeSettingsActivity.class, started).setup().get();
        themes.findViewById(R.id.themeLight).performClick();
        // Each theme button stores its value string and applies the matching night mode
        // immediately.
        assertEquals("2", settings.getAppThemeSettings());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        themes.findViewById(R.id.themeSystem).performClick();
        assertEquals("1", settings.getAppThemeSettings());
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void scheduledNoteIsHeldUntilItsTime() {
        settings.enableFeatureFlagA();
        // The isSchedule extra makes the editor open the schedule picker by itself; the idle that
        // follows lets that fragment commit.
        CreateNoteActivity activity = newNote(createIntent().putExtra("isSchedule", true));
        idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("schedule_dialog");
        ((Spinner) picker.getDialog().findViewById(R.id.spinnerDate)).setSelection(1);
        idle();
        picker.getDialog().findViewById(R.id.buttonSave).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.noteTextView)).setText("tomorrow's note");
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // The result intent tells the caller that a scheduled note was added.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("addedSchedule", false));
        assertNotNull(only().getSchedule());

        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // Firing the next scheduled alarm plays out the scheduled time arriving; after idle, the
        // stored note has no schedule left.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idle();
        assertNull(only().getSchedule());
    }

    @Test
    public void checklistItemMovesByDrag() throws Exception {
        settings.enableFeatureFlagA();
        long id = storedNote("order");
        NoteActivity activity = editNote(id).get();
        activity.findViewById(R.id.addChecklistButton).performClick();
        RecyclerView list = activity.findViewById(R.id.noteChecklistEditRecyclerView);
        relayout(list);
        EditText first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemText);
        first.setText("a");
        first.onEditorAction(EditorInfo.IME_ACTION_DONE);
        relayout(list);
        // The second row's text is set between gaining and losing focus, the way a user who taps
        // away would edit it, rather than through DONE.
        EditText second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemText);
        second.requestFocus();
        second.setText("b");
        second.clearFocus();
        app.checklist.ItemTouchCallback callback = new app.checklist.ItemTouchCallback((app.checklist.ChecklistAdapter) list.getAdapter());
        // Drags row 1 onto row 0 by calling the adapter's touch callback directly; clearView then
        // ends the drag as a release would.
        callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        callback.clearView(list, list.findViewHolderForAdapterPosition(0));

        relayout(list); // a row swiped aside with the finger comes back into place
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1000, 3000, android.graphics.Bitmap.Config.ARGB_8888));
        long t = android.os.SystemClock.uptimeMillis();
        // The gesture starts at x 100, halfway down the height of the first row.
        float y = list.getChildAt(0).getHeight() / 2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten moves of 80 px, one every 20 ms, carry the finger from x 180 to x 900 along the row,
        // a sideways swipe. The up event lands at x 900 at 220 ms.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 100 + i * 80, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, 900, y, 0));
        for (int frame = 0; frame < 3; frame++) { // the helper moves the row as the list draws
            list.draw(canvas);
            // Each pass advances the clock by one second, so three passes give the settle
            // animation time to finish.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            relayout(list);
        }
        // The swiped row must end back at zero translation. The save below then shows that the row
        // wasn't removed and that the dragged order, b then a, was kept.
        assertEquals(0f, list.findViewHolderForAdapterPosition(0).itemView.getTranslationX(), 0f);
        shadowOf(activity).clickMenuItem(R.id.action_save);
        List<ChecklistItem> items = repository.getById(id).getChecklist().getItems();
        assertEquals("b", items.get(0).getText());
        assertEquals("a", items.get(1).getText());
    }

    @Test
    public void darkNoteColourSwitchesEditorToLightText() {
        CreateNoteActivity activity = newNote(createIntent());
        activity.findViewById(R.id.editNoteColorButton).performClick();
        // Grid position 9 must switch the editor text to 0xFFFFFFFF, and going back to position 0
        // sets 0xDE000000, so the text colour follows each pick in both directions.
        pickFromGrid(activity, 9);
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.noteTextView)).getCurrentTextColor());
        pickFromGrid(activity, 0);
        assertEquals(0xDE000000, ((TextView) activity.findViewById(R.id.noteTextView)).getCurrentTextColor());
    }
}
