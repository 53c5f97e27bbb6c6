/*
 * Runs the note syncer and the notes manager against a local content-resolver store and Firebase
 * under Robolectric, then checks what each side holds. Each test signs in as a fresh random user,
 * so cloud data from one test never sits under another test's path. A second FirebaseApp named
 * device2 reads that user's notes collection the way another device would. Syncer results arrive
 * asynchronously through a callback that appends words to events, and tests poll that list with
 * idleUntil. The tests cover the first two-way merge, backups to Storage, live mirroring of in-app
 * edits with cloud changes applied locally, and the sync switch on the note sync screen.
 */
package app.notesync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.presentation.MainActivity;
import com.calrofen.stickynotes.presentation.notesync.NoteSyncFragment;
import com.fourtwentyfour.noteit.R;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.auth.AuthManager;
import app.notes.NotesManager;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.reminder.AlarmScheduler;
import storage.NoteFileStore;
import model.Note;
import model.NoteText;
import model.Reminder;

@RunWith(RobolectricTestRunner.class)
public class NoteSyncTest {
    /**
     * Reads notes through the app's content resolver, so it sees what the syncer and the notes
     * manager write locally.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolverNoteRepository store = new ContentResolverNoteRepository(context.getContentResolver());
    /**
     * Source of the sync-enabled flag that the syncer and the switch change.
     */
    private final AuthManager auth = new AuthManager(new AppSettings(context, new PreferenceStore()));
    /**
     * Set per test in signIn; it names the cloud paths userNotes/<uid> and userBackups/<uid>.
     */
    private String uid;
    /**
     * Filled by the syncer callbacks and by the listener passed to notes.sync; tests assert its
     * exact contents and order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void signIn() {
        // A new UUID on each run keeps cloud documents from other tests out of this test's
        // collection.
        uid = UUID.randomUUID().toString();
        FirebaseAuth.getInstance().signIn(uid, "Ann");
    }

    /**
     * Builds a note with local id 1 and the given remote id, text and modified time; a reminder of
     * 0 or less leaves the note without one.
     */
    static Note note(String remoteId, String text, long modified, long reminder) {
        Note note = new Note(1);
        note.setRemoteId(remoteId);
        note.setModifiedDate(modified);
        note.setText(new NoteText());
        note.getText().setText(text);
        if (reminder > 0) {
            note.setReminder(new Reminder());
            note.getReminder().setTime(reminder);
        }
        return note;
    }

    /** The notes collection as another device signed in to the same account sees it. */
    private CollectionReference secondDevice() {
        // getInstance throws IllegalStateException when no app with that name exists yet, so the
        // first call creates device2 and later calls reuse it.
        FirebaseApp app;
        try {
            app = FirebaseApp.getInstance("device2");
        } catch (IllegalStateException e) {
            app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("notes").build(), "device2");
        }
        // The same path, userNotes/<uid>/notes, that the tests expect the app to fill, reached
        // through a separate Firestore instance.
        return FirebaseFirestore.getInstance(app).document("userNotes/" + uid).collection("notes");
    }

    /**
     * Maps every cloud document back through NoteMapper, keyed by document id; the tests compare
     * the result with Map.equals, which ignores order.
     */
    private Map<String, String> cloudTexts() {
        Map<String, String> texts = new java.util.TreeMap<>();
        for (DocumentSnapshot doc : secondDevice().get().getResult().getDocuments()) {
            texts.put(doc.getId(), new NoteMapper().fromMap(doc.getId(), (java.util.HashMap<String, Object>) doc.getData()).getText().getText());
        }
        return texts;
    }

    /**
     * Formats each local note as remoteId=text and sorts the list, so comparisons do not depend on
     * the store's order.
     */
    private List<String> localTexts() {
        List<String> texts = new ArrayList<>();
        for (Note n : store.getAll()) texts.add(n.getRemoteId() + "=" + n.getText().getText());
        Collections.sort(texts);
        return texts;
    }

    /**
     * Polls at most 300 times, about 3 seconds with 10 ms sleeps, draining the main looper each
     * round so posted callbacks run; the final assertion fails the test if done never turns true.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A new syncer for each call; every callback only records a word, so tests can see which
     * outcome fired and how often.
     */
    private NoteSyncer syncer() {
        return new NoteSyncer(context, new NoteSyncer.SyncCallback() {
            public void onSyncComplete() { events.add("synced"); }
            public void onSyncFailed() { events.add("sync failed"); }
            public void onBackupUploaded() { events.add("backed up"); }
            public void onBackupFailed() { events.add("backup failed"); }
        });
    }

    @Test
    public void firstSyncKeepsTheNewerCopyOnBothSidesAndCopiesTheMissingOnes() throws Exception {
        // One hour ahead; used as a reminder time that must become the next scheduled alarm.
        long inAnHour = System.currentTimeMillis() + 3600_000;
        // Note 1 is newer locally (200 vs 100), note 2 is newer in the cloud (200 vs 100), note 3
        // exists only locally and note 4 only in the cloud, with a reminder.
        store.insert(note("1", "local newer", 200, 0));
        store.insert(note("2", "cloud newer (old)", 100, 0));
        store.insert(note("3", "only local", 100, 0));
        NoteMapper mapper = new NoteMapper();
        secondDevice().document("1").set(mapper.toMap(note("1", "cloud older", 100, 0)));
        secondDevice().document("2").set(mapper.toMap(note("2", "cloud newer", 200, 0)));
        secondDevice().document("4").set(mapper.toMap(note("4", "only cloud", 100, inAnHour)));

        syncer().sync();
        // Waits for the first callback; the next assertion then requires it to be the only one and
        // to be a success.
        idleUntil(() -> !events.isEmpty());

        assertEquals(List.of("synced"), events);
        // A completed first sync leaves sync switched on.
        assertTrue(auth.isSyncEnabled());
        // The newer modified time wins for each note on both sides: note 1 keeps its local text,
        // note 2 takes the cloud text, and notes 3 and 4 are copied across.
        assertEquals(List.of("1=local newer", "2=cloud newer", "3=only local", "4=only cloud"), localTexts());
        assertEquals(Map.of("1", "local newer", "2", "cloud newer", "3", "only local", "4", "only cloud"), cloudTexts());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Note 4's reminder, arriving from the cloud, is scheduled as an alarm at its exact time.
        assertEquals(inAnHour, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void backupUploadsTheNotesOnlyWhenTheCloudHasNone() throws Exception {
        // Each backup is awaited before the next insert, so the second call sees the cloud state
        // left by the first.
        store.insert(note("1", "milk", 100, 0));
        syncer().backup();
        idleUntil(() -> events.size() == 1);
        store.insert(note("2", "eggs", 100, 0));
        syncer().backup();
        idleUntil(() -> events.size() == 2);

        assertEquals(List.of("backed up", "backed up"), events);
        byte[] stored = FirebaseStorage.getInstance().getReference().child("userBackups/" + uid).getBytes(1 << 20).getResult();
        // Both calls reported "backed up", yet the stored file still holds a one-element n array
        // with no "},{" separator, so the second call, with two local notes, left the first upload
        // in place.
        assertTrue(new String(stored).contains("\"n\":[{") && !new String(stored).contains("},{"));
    }

    @Test
    public void notesWrittenInTheAppAreMirroredAndCloudChangesApplied() throws Exception {
        // Sync is switched on before the manager is built and starts listening.
        auth.setSyncEnabled(true);
        AppSettings settings = new AppSettings(context, new PreferenceStore());
        NotesManager notes = new NotesManager(context.getContentResolver(), new AlarmScheduler(context, settings), new NoteFileStore(context), settings);
        // The listener records "applied" each time a cloud change reaches the local store; it must
        // stay silent for the app's own writes.
        notes.sync(() -> events.add("applied"));
        // Baseline count of ErrorLogger reports, so that only errors raised by the writes below
        // are counted.
        int reportsBefore = logging.ErrorLogger.INSTANCE.getReports().size();

        // Starts without a remote id; the Map.of keyed by milk.getRemoteId() below only works if
        // insertNote assigns one.
        Note milk = note(null, "milk", 100, 0);
        notes.insertNote(milk);
        milk.getText().setText("oat milk");
        notes.updateNote(milk);
        Note eggs = note(null, "eggs", 100, 0);
        notes.insertNote(eggs);
        notes.deleteNote(eggs);
        // After one looper drain, the cloud must hold only the edited milk text; eggs, inserted
        // and then deleted, leaves nothing behind.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Map.of(milk.getRemoteId(), "oat milk"), cloudTexts());
        assertEquals(reportsBefore, logging.ErrorLogger.INSTANCE.getReports().size()); // the user document's copy took every write too
        assertTrue(events.isEmpty()); // the app's own writes are not applied again

        long inAnHour = System.currentTimeMillis() + 3600_000;
        // A cloud insert with a reminder and a cloud delete of milk, both made through device2,
        // each fire the listener once, hence the wait for two events.
        secondDevice().document("9").set(new NoteMapper().toMap(note("9", "from the phone", 300, inAnHour)));
        secondDevice().document(milk.getRemoteId()).delete();
        idleUntil(() -> events.size() == 2);
        // Milk is gone locally and the note from the other device is present.
        assertEquals(List.of("9=from the phone"), localTexts());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(inAnHour, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    /** The note sync screen as MainActivity's drawer opens it. */
    private NoteSyncFragment openNoteSync() {
        // Builds the full main activity and picks the note sync item from the drawer menu as a tap
        // would, then drains the looper so the fragment is committed before it is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_note_sync, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (NoteSyncFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void syncSwitchTurnsSyncOnAndOff() throws Exception {
        // A local note, so that the first enable has something to upload.
        store.insert(note("1", "milk", 100, 0));
        NoteSyncFragment fragment = openNoteSync();
        Switch toggle = fragment.getView().findViewById(R.id.noteSyncSwitch);
        TextView label = fragment.getView().findViewById(R.id.noteSyncLabel);
        // A fresh user starts with sync off.
        assertFalse(toggle.isChecked());

        toggle.performClick();
        // Enabling finishes asynchronously, so the test waits for the flag before checking the
        // label and the cloud copy of note 1.
        idleUntil(auth::isSyncEnabled);
        assertEquals(context.getString(R.string.note_sync_enabled), label.getText().toString());
        assertEquals(Map.of("1", "milk"), cloudTexts());

        toggle.performClick();
        // Disabling takes effect at once, with no wait.
        assertFalse(auth.isSyncEnabled());
        assertEquals(context.getString(R.string.note_sync_disabled), label.getText().toString());

        // Once signed out, turning the switch on fails: it stays unchecked and a dialog shows the
        // init error string.
        FirebaseAuth.getInstance().signOut();
        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toggle.isChecked());
        assertEquals(context.getString(R.string.note_sync_init_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
