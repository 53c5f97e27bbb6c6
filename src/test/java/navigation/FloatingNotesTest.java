/*
 * Drives the floating-note overlay end to end under Robolectric. Notes are written through the
 * content-resolver repository, and the app's entry points (main screen, refresh and update calls,
 * boot restore, the notification's trampoline activity) only record a request to start
 * FloatingNotesService. runStartedService then runs that start by hand, because Robolectric
 * records started services without running them. Windows are read back from the shadow window
 * manager, so each count is of overlay views actually added. The touch helper feeds raw
 * MotionEvents to drag, tap and long-press a note.
 */
package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.presentation.MainActivity;
import com.calrofen.stickynotes.presentation.dummy.DummyActivity;
import com.calrofen.stickynotes.presentation.launcher.LauncherActivity;
import com.calrofen.stickynotes.presentation.note.NoteActivity;
import com.fourtwentyfour.noteit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.overlay.FloatingNoteView;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import model.Note;
import model.NoteText;
import notifications.NotificationRestorer;

/** The floating notes over other apps, held by the device's window manager. */
@RunWith(RobolectricTestRunner.class)
public class FloatingNotesTest {
    private Application app;
    /**
     * The archive test relies on a write through this repository reaching the shown windows with
     * no refresh call.
     */
    private ContentResolverNoteRepository store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = new ContentResolverNoteRepository(app.getContentResolver());
        // Granted before each test; the permission test turns it off itself to check the path
        // without it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Builds a note with its text and window position, inserts it, and returns the id the
     * repository assigned, which tests later pass to getById or compare with intent extras.
     */
    private long add(String text, int status, int x, int y) throws Exception {
        Note note = new Note(1);
        note.setStatus(status);
        note.setPosX(x);
        note.setPosY(y);
        NoteText noteText = new NoteText();
        noteText.setText(text);
        note.setText(noteText);
        return store.insert(note);
    }

    private List<View> windows() {
        // The shadow records each view added to the window manager and not yet removed, so dialogs
        // are listed as well as notes.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
        // Copied so that windows added or removed later don't change a list a caller is still
        // looping over.
        return new ArrayList<>(wm.getViews());
    }

    private List<FloatingNoteView> notes() {
        List<FloatingNoteView> notes = new ArrayList<>();
        // Only note views count; dialogs and other windows are skipped.
        for (View v : windows()) if (v instanceof FloatingNoteView) notes.add((FloatingNoteView) v);
        return notes;
    }

    /** Runs the service start that the app asked for last. */
    private FloatingNotesService runStartedService(FloatingNotesService service) {
        Intent started = shadowOf(app).getNextStartedService();
        // Fails here if the recorded request was for another service, before anything runs.
        assertEquals(FloatingNotesService.class.getName(), started.getComponent().getClassName());
        // With no service yet, a new one is taken through onCreate and onStartCommand with the
        // recorded intent; otherwise the running instance gets the new start, so it handles the
        // windows it already added.
        if (service == null) return Robolectric.buildService(FloatingNotesService.class, started).create().startCommand(0, 1).get();
        service.onStartCommand(started, 0, 2);
        return service;
    }

    private static void touch(View view, int action, float x, float y, long downTime) {
        // Every event of one gesture must share downTime; the event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aNoteCreatedInTheAppFloatsMovesAndOpens() throws Exception {
        // Only this active note should float; the archived note added next must get no window.
        long id = add("Water the plants", Note.STATUS_ACTIVE, 40, 60);
        add("Archived", Note.STATUS_ARCHIVED, 0, 0);
        // the editor returns to the main screen, which refreshes the floating notes
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.floatingActionButton).performClick();
        // Robolectric doesn't run the editor, so its RESULT_OK is delivered by hand for the intent
        // the main screen started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Passing null builds a fresh service for the refresh the main screen asked for.
        FloatingNotesService service = runStartedService(null);

        List<FloatingNoteView> shown = notes();
        assertEquals(1, shown.size());
        FloatingNoteView view = shown.get(0);
        assertEquals("Water the plants", ((TextView) view.findViewById(R.id.noteTextView)).getText().toString());
        // The window opens at the note's stored position, 40 and 60.
        assertEquals(40, view.getPosX());
        assertEquals(60, view.getPosY());

        // drag it 100 px right and 50 down: the window moves and the note keeps the place
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10, down);
        touch(view, MotionEvent.ACTION_MOVE, 60, 35, down);
        touch(view, MotionEvent.ACTION_MOVE, 110, 60, down);
        touch(view, MotionEvent.ACTION_UP, 110, 60, down);
        // The pointer went from (10, 10) to (110, 60), a move of +100 and +50, so the window goes
        // from (40, 60) to (140, 110).
        assertEquals(140, view.getPosX());
        assertEquals(110, view.getPosY());
        // The new place is written to the repository when the finger lifts, and read back by id.
        assertEquals(140, store.getById(id).getPosX());
        assertEquals(110, store.getById(id).getPosY());

        // a tap opens the note
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A new down time starts a new gesture, and a down then up at one point with no move is
        // taken as a tap, not a drag.
        down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10, down);
        touch(view, MotionEvent.ACTION_UP, 10, 10, down);
        Intent opened = shadowOf(service).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), opened.getComponent().getClassName());
        // The note's id travels in EXTRA_ID; a missing extra gives the fallback 0 and fails the
        // comparison.
        assertEquals(id, opened.getLongExtra("EXTRA_ID", 0));
    }

    @Test
    public void refreshUpdateAndTheOtherEntries() throws Exception {
        long id = add("Plan trip", Note.STATUS_ACTIVE, 10, 10);
        // refresh only records a start request; windows appear once runStartedService has run it.
        FloatingNotesService.refresh(app);
        FloatingNotesService service = runStartedService(null);
        assertEquals(1, notes().size());

        Note note = store.getById(id);
        note.getText().setText("Plan the trip");
        store.update(note);
        add("Second", Note.STATUS_ACTIVE, 200, 10);
        FloatingNotesService.update(app); // as after an app upgrade
        // The update goes to the running service, so a count of 2 shows the edited note replaced
        // its old window instead of getting a second one.
        runStartedService(service);
        assertEquals(2, notes().size());
        boolean edited = false;
        // Window order isn't fixed, so any window may hold the edited text.
        for (FloatingNoteView v : notes()) edited |= "Plan the trip".equals(((TextView) v.findViewById(R.id.noteTextView)).getText().toString());
        assertTrue(edited);

        store.delete(id);
        FloatingNotesService.refresh(app);
        runStartedService(service);
        // After the delete and refresh, only the second note's window is left.
        assertEquals(1, notes().size());

        FloatingNotesService.openNotesScreen(app);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Activity buyer = Robolectric.buildActivity(Activity.class).setup().get();
        // After a purchase the service is asked to start again, recorded on the application's
        // shadow.
        FloatingNotesService.navigateAfterPurchase(buyer);
        assertEquals(FloatingNotesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aNoteArchivedAnywhereLeavesTheScreen() throws Exception {
        long id = add("Keep", Note.STATUS_ACTIVE, 10, 10);
        long other = add("Archive me", Note.STATUS_ACTIVE, 10, 200);
        FloatingNotesService.refresh(app);
        runStartedService(null);
        assertEquals(2, notes().size());
        Note note = store.getById(other);
        note.setStatus(Note.STATUS_ARCHIVED);
        store.update(note); // written elsewhere, with no refresh call
        // Idling the main looper lets the repository's change be handled; until then the archived
        // note's window would still be counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notes().size());
        // The window left belongs to the note that stayed active.
        assertEquals(id, notes().get(0).getNote().getId());
    }

    @Test
    public void longPressAsksOverTheOverlayBeforeArchiving() throws Exception {
        long id = add("Temporary", Note.STATUS_ACTIVE, 10, 10);
        FloatingNotesService.refresh(app);
        runStartedService(null);
        FloatingNoteView view = notes().get(0);
        // A down with no up, then two seconds of main-looper time, makes the press a long press.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View dialog = null;
        // The confirmation is found as whichever window holds an OK button; if none does, dialog
        // stays null and the next line throws.
        for (View v : windows()) if (v.findViewById(R.id.buttonOk) != null) dialog = v;
        assertEquals("Archive this note? It leaves the screen and goes to the archive.",
                ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString());
        dialog.findViewById(R.id.buttonOk).performClick();
        // Zero windows means both the dialog and the archived note's window were removed.
        assertEquals(0, windows().size());
        assertEquals(Note.STATUS_ARCHIVED, store.getById(id).getStatus());
    }

    @Test
    public void trampolineHandsItsActionToTheServiceOrOpensTheMainScreen() {
        Intent intent = new Intent(app, DummyActivity.class).setAction("SHOW_NOTES");
        ActivityController<DummyActivity> controller = Robolectric.buildActivity(DummyActivity.class, intent).setup();
        // The trampoline finishes as soon as it has passed the action on.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FloatingNotesService.class.getName(), service.getComponent().getClassName());
        assertEquals("SHOW_NOTES", service.getAction());

        // Relaunched from recents, the same activity opens the main screen and starts no service.
        Intent fromRecents = new Intent(app, DummyActivity.class).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        ActivityController<DummyActivity> second = Robolectric.buildActivity(DummyActivity.class, fromRecents).setup();
        second.destroy();
        assertEquals(MainActivity.class.getName(), shadowOf(second.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void afterBootTheFloatingNotesComeBack() throws Exception {
        add("Still here", Note.STATUS_ACTIVE, 10, 10);
        // Boot restore asks for the same service start as the other entry points.
        NotificationRestorer.restoreNotifications(app);
        runStartedService(null);
        assertEquals(1, notes().size());
    }

    /** The permission granted on the system screen, the main screen comes back and the notes float. */
    @Test
    public void grantingTheOverlayPermissionBringsTheWindows() throws Exception {
        add("One", Note.STATUS_ACTIVE, 10, 10);
        add("Two", Note.STATUS_ACTIVE, 10, 200);
        // Without the permission the main screen still asks for the service, but no window may be
        // added.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        runStartedService(null);
        assertEquals(0, notes().size());
        ShadowSettings.setCanDrawOverlays(true);
        // Pause then resume stands for returning from the system permission screen; the resume
        // asks for another service start.
        main.pause().resume();
        runStartedService(null);
        assertEquals(2, notes().size());
    }

    /** The service's notification hides the windows through DummyActivity, and shows them again. */
    @Test
    public void theNotificationHidesAndShowsTheWindows() throws Exception {
        add("One", Note.STATUS_ACTIVE, 10, 10);
        add("Two", Note.STATUS_ACTIVE, 10, 200);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // MainActivity is built from the intent the launcher started, so the real launch path asks
        // for the service.
        Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        FloatingNotesService service = runStartedService(null);
        assertEquals(2, notes().size());
        assertEquals(app.getString(R.string.floating_notes_shown), text(shadowOf(service).getLastForegroundNotification()));

        // Two taps in a row: the first hides the windows, the second shows them again.
        boolean[] shown = {false, true};
        for (boolean expected : shown) {
            // Read again each round from the latest foreground notification, since each toggle
            // posts a new one.
            Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
            assertEquals(DummyActivity.class.getName(), tap.getComponent().getClassName());
            // setup then destroy runs the trampoline as the system would; its service start is run
            // next on the same instance.
            Robolectric.buildActivity(DummyActivity.class, tap).setup().destroy();
            runStartedService(service);
            assertEquals(expected ? 2 : 0, notes().size());
            // The shown or hidden state is also saved in preferences, read back through a new
            // AppSettings.
            assertEquals(expected, new AppSettings(app, new PreferenceStore()).isFloatingServiceActive());
            assertEquals(app.getString(expected ? R.string.floating_notes_shown : R.string.floating_notes_hidden),
                    text(shadowOf(service).getLastForegroundNotification()));
        }
    }

    /**
     * Reads the notification's content text; toString throws if the service set none.
     */
    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
