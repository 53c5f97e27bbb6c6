/*
 * Robolectric tests that drive the backups screen through MainActivity's drawer and the backup
 * explorer. Backups are stored in Firebase Storage under userBackups/<uid>, and restores go into
 * the note content provider. The tests also cover backup frequency scheduling with WorkManager and
 * run UploadBackupWork by hand. Each test signs in a fresh random uid, so its storage path starts
 * empty. Helpers upload notes, open the screen, confirm dialogs and drain the main looper, which
 * most steps need before their results show.
 */
package app.backup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.WorkerFactory;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.calrofen.stickynotes.data.backup.explorer.BackupExplorerActivity;
import com.calrofen.stickynotes.data.backup.explorer.BackupNoteViewHolder;
import com.calrofen.stickynotes.data.backup.explorer.BackupNotesAdapter;
import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.data.workmanager.NoLoggedInUploadBackupError;
import com.calrofen.stickynotes.data.workmanager.UploadBackupWork;
import com.calrofen.stickynotes.presentation.MainActivity;
import com.calrofen.stickynotes.presentation.backup.BackupsFragment;
import com.fourtwentyfour.noteit.R;
import com.google.android.material.navigation.NavigationView;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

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
import java.util.UUID;

import app.ui.dialog.LoadingDialog;
import logging.ErrorLogger;
import model.ChecklistItem;
import model.Checklist;
import model.Note;
import model.NoteText;
import model.Reminder;

@RunWith(RobolectricTestRunner.class)
public class BackupsTest {
    /**
     * The Robolectric application context, shared by the store, settings and system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the same content provider the app's screens use, so inserted notes show up
     * in backups.
     */
    private final ContentResolverNoteRepository store = new ContentResolverNoteRepository(context.getContentResolver());
    private String uid;
    private MainActivity main;

    @Before
    public void signIn() {
        // A new uid per test means a new storage path, so no test sees another test's backup.
        uid = UUID.randomUUID().toString();
        FirebaseAuth.getInstance().signIn(uid, "Ann");
    }

    /**
     * Every note built here has id 1, and its text doubles as its remote id. A reminder is
     * attached only when reminder > 0; note("milk", 2, 0) has none.
     */
    static Note note(String text, int bgId, long reminder) {
        Note note = new Note(1);
        NoteText noteText = new NoteText();
        noteText.setText(text);
        note.setText(noteText);
        note.setBgId(bgId);
        note.setRemoteId(text);
        if (reminder > 0) {
            note.setReminder(new Reminder());
            note.getReminder().setTime(reminder);
        }
        return note;
    }

    /**
     * Sorted, so checks don't depend on store order; the restore test expects ["eggs", "milk"].
     */
    private List<String> localTexts() {
        List<String> texts = new ArrayList<>();
        for (Note n : store.getAll()) texts.add(n.getText().getText());
        Collections.sort(texts);
        return texts;
    }

    /** The backups screen as MainActivity's drawer opens it. */
    private View openBackups() {
        // setup() takes the activity through create, start and resume, so the drawer menu can be
        // used.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_backups, 0);
        // The fragment switch is posted, so the looper must run before the container holds
        // BackupsFragment.
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BackupsFragment);
        return main.findViewById(R.id.fragment_container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the newest AlertDialog, then runs the work that click posts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void upload(Note... notes) {
        // The list is copied into an ArrayList before upload. Any error or unsupported-version
        // callback fails the test at once.
        new CloudBackupManager(new app.auth.AuthManager(null)).upload(new ArrayList<>(List.of(notes)), new CloudBackupManager.UploadCallback() {
            public void onSuccess() { }
            public void onError(Exception e) { fail(); }
            public void onUnsupportedVersion() { fail(); }
        });
        // Lets the upload's completion run before the caller goes on.
        idle();
    }

    @Test
    public void createsABackupOfTheNotesAndThenShowsIt() throws Exception {
        store.insert(note("milk", 2, 0));
        store.insert(note("eggs", 3, 0));
        View screen = openBackups();
        // With no backup stored yet, the screen shows the empty title and "--" for the count.
        assertEquals(context.getString(R.string.backups_empty_title), text(screen, R.id.backupDateTextView));
        assertEquals("--", text(screen, R.id.backupNoteCount));

        screen.findViewById(R.id.uploadBackupButtonWhenEmpty).performClick();
        confirm();

        // 1 << 20 reads up to 1 MiB of the stored backup, which is ample for two short notes.
        byte[] stored = FirebaseStorage.getInstance().getReference().child("userBackups/" + uid).getBytes(1 << 20).getResult();
        NoteBackup backup = new BackupSerializer().deserialize(stored);
        assertEquals(2, backup.notes.size());
        // The count and date on screen now match the backup just written.
        assertEquals("2", text(screen, R.id.backupNoteCount));
        assertEquals(backup.getFormattedDate(), text(screen, R.id.backupDateTextView));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.restoreBackupButton).getVisibility());

        screen.findViewById(R.id.uploadBackupButton).performClick(); // the screen is left before the upload ends
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The drawer action is run without idling after the upload confirm; executing the
        // transactions at once makes the settings fragment take the container.
        main.getSupportFragmentManager().executePendingTransactions();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof app.settings.SettingsFragment);
    }

    @Test
    public void showsAnErrorWhenTheBackupCannotBeFetchedAndRetries() throws Exception {
        upload(note("x".repeat(3 << 20), 0, 0)); // larger than the 2 MiB the screen downloads
        View screen = openBackups();
        // A failed fetch shows the error text and "??" in place of the date and count, and shows
        // the error view.
        assertEquals(context.getString(R.string.error), text(screen, R.id.backupDateTextView));
        assertEquals("??", text(screen, R.id.backupNoteCount));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.backupFetchErrorView).getVisibility());

        // A small backup replaces the oversized one at the same path, so retry now loads one note.
        upload(note("milk", 2, 0));
        screen.findViewById(R.id.retryBackupFetch).performClick();
        idle();
        assertEquals("1", text(screen, R.id.backupNoteCount));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.exploreBackupButton).getVisibility());
    }

    @Test
    public void exploresTheNotesOfTheBackup() {
        Note milk = note("milk", 2, 0);
        upload(milk, note("eggs", 3, 0));
        assertEquals("milk", milk.getText().getText()); // the caller's note is not encoded
        BackupExplorerActivity explorer = Robolectric.buildActivity(BackupExplorerActivity.class).setup().get();
        idle();
        RecyclerView list = explorer.findViewById(R.id.backup_recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView makes its row views only during layout; without measure and layout,
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("milk", ((TextView) list.getChildAt(0).findViewById(R.id.noteTextView)).getText().toString());
        assertEquals("2", ((TextView) explorer.findViewById(R.id.backupNoteCount)).getText().toString());

        // A note with model version 2 and empty text, bound first. Then a "tea" note with a
        // reminder one hour ahead (3 600 000 ms) is bound to the same holder.
        Note newer = note("", 0, 0);
        newer.setModelVersion(2);
        BackupNotesAdapter adapter = new BackupNotesAdapter(explorer, List.of(newer, note("tea", 1, System.currentTimeMillis() + 3600_000)));
        BackupNoteViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1); // the placeholder's row recycled for a note with a reminder
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.noteIcon).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tagsContainer).getVisibility());
    }

    @Test
    public void explorerShowsANewerBackupAsAnErrorAndARestoreMeetingANewerNoteStopsLoading() {
        // Raw JSON is written straight to the user's path, skipping the serializer.
        StorageReference stored = FirebaseStorage.getInstance().getReference().child("userBackups/" + uid);
        // Its "v" is 2, with an empty "n" list.
        stored.putBytes("{\"v\":2,\"n\":[]}".getBytes());
        BackupExplorerActivity explorer = Robolectric.buildActivity(BackupExplorerActivity.class).setup().get();
        idle();
        // The explorer shows the error view and hides its progress bar, rather than leaving it
        // spinning.
        assertEquals(View.VISIBLE, explorer.findViewById(R.id.backupFetchErrorView).getVisibility());
        assertEquals(View.GONE, explorer.findViewById(R.id.loadingBackupProgressBar).getVisibility());

        // Now the backup itself is "v" 1, but its one note has modelVersion 2.
        stored.putBytes("{\"v\":1,\"n\":[{\"modelVersion\":2,\"text\":{\"text\":\"\"}}]}".getBytes());
        explorer.findViewById(R.id.retryBackupFetch).performClick();
        idle();
        explorer.findViewById(R.id.restoreBackupButton).performClick();
        confirm();
        // No loading dialog may still be showing once the restore stops.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
        }
        // The newest dialog's message is the version error, formatted with the app name.
        assertEquals(context.getString(R.string.backup_download_error_version, context.getString(R.string.app_name)),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void restoresTheBackupAndSetsItsAlarms() throws Exception {
        // One hour from now, in milliseconds.
        long inAnHour = System.currentTimeMillis() + 3600_000;
        upload(note("milk", 2, inAnHour), note("eggs", 3, 0));
        // A local note that the restore is expected to replace.
        store.insert(note("old", 1, 0));
        View screen = openBackups();
        screen.findViewById(R.id.restoreBackupButton).performClick();
        confirm();
        // Only the backup's notes remain; "old" is gone.
        assertEquals(List.of("eggs", "milk"), localTexts());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The restored milk reminder is the next alarm set, at exactly its stored time.
        assertEquals(inAnHour, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void putsTheOldNotesBackWhenTheRestoreFails() throws Exception {
        // A checklist note that the restore cannot store, so the whole restore fails.
        Note broken = note("list", 0, 0);
        broken.setChecklist(new Checklist());
        broken.getChecklist().addItem(new ChecklistItem()); // an item without text can't be stored
        broken.getChecklist().addItem(new ChecklistItem());
        upload(note("milk", 2, 0), broken);
        store.insert(note("old", 1, 0));
        View screen = openBackups();
        screen.findViewById(R.id.restoreBackupButton).performClick();
        confirm();
        // After the failed restore the local store holds "old" again, and an error dialog says so.
        assertEquals(List.of("old"), localTexts());
        assertEquals(context.getString(R.string.backup_restore_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theChosenFrequencySchedulesTheBackupAndOffCancelsIt() throws Exception {
        // WorkManager must be initialised before BackupScheduler can enqueue or query work.
        startWorkManager(context);
        View screen = openBackups();
        screen.findViewById(R.id.backupFrequencyView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        confirm();
        // Picking row 2 and confirming shows that option's label and saves a frequency of 7.
        assertEquals(context.getResources().getStringArray(R.array.backup_frequency_options)[2], text(screen, R.id.frequencyText));
        assertEquals(7, new app.preferences.AppSettings(context, new app.preferences.PreferenceStore()).getBackupFrequency());
        BackupScheduler scheduler = new BackupScheduler(context);
        // A backup is enqueued for the chosen frequency.
        assertTrue(scheduler.hasPendingBackup());

        screen.findViewById(R.id.backupFrequencyView).performClick(); // a tapped row then Cancel keeps the saved one
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        screen.findViewById(R.id.backupFrequencyView).performClick();
        // The dialog reopens with row 2 still checked, since the cancelled pick was not saved.
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        confirm();
        // Confirming row 0 removes the pending backup.
        assertFalse(scheduler.hasPendingBackup());
    }

    /** What the manifest's androidx.startup provider does when the app starts on a device. */
    public static void startWorkManager(android.content.Context context) {
        // getInstance throws IllegalStateException while WorkManager has not been initialised; the
        // catch then initialises it with a default configuration.
        try {
            androidx.work.WorkManager.getInstance(context);
        } catch (IllegalStateException notYet) {
            androidx.work.WorkManager.initialize(context, new androidx.work.Configuration.Builder().build());
        }
    }

    private ListenableWorker.Result runUploadWork() throws Exception {
        // Records each ForegroundInfo the worker sets.
        List<Object> foreground = new ArrayList<>();
        // Runnable::run executors run the worker's steps on the calling thread. The foreground
        // updater only records the info and returns an already-completed future.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(BackupScheduler.BACKUP_WORK_TAG),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run),
                WorkerFactory.getDefaultWorkerFactory(), null, (ctx, id, info) -> {
                    foreground.add(info);
                    SettableFuture<Void> done = SettableFuture.create();
                    done.set(null);
                    return done;
                });
        ListenableFuture<ListenableWorker.Result> result = new UploadBackupWork(context, params).startWork();
        // Polls at most 500 rounds of 10 ms, about 5 seconds, running the main looper each round
        // so callbacks posted there can finish the future.
        for (int i = 0; i < 500 && !result.isDone(); i++) {
            idle();
            Thread.sleep(10);
        }
        // The worker must set a foreground notification exactly once per run.
        assertEquals(1, foreground.size());
        return result.get();
    }

    @Test
    public void scheduledWorkUploadsTheNotesAndCanBeCancelled() throws Exception {
        startWorkManager(context);
        BackupScheduler scheduler = new BackupScheduler(context);
        // Scheduling then cancelling checks that the pending state follows both calls.
        scheduler.scheduleBackup(7);
        assertTrue(scheduler.hasPendingBackup());
        scheduler.cancelBackup();
        assertFalse(scheduler.hasPendingBackup());

        store.insert(note("milk", 2, 0));
        // With a signed-in user, running the work uploads the one local note.
        assertEquals(ListenableWorker.Result.success(), runUploadWork());
        byte[] stored = FirebaseStorage.getInstance().getReference().child("userBackups/" + uid).getBytes(1 << 20).getResult();
        assertEquals(1, new BackupSerializer().deserialize(stored).notes.size());

        FirebaseAuth.getInstance().signOut();
        // Signed out, the work still reports success, but the last logged report is
        // NoLoggedInUploadBackupError.
        assertEquals(ListenableWorker.Result.success(), runUploadWork());
        List<errors.AppException> reports = ErrorLogger.INSTANCE.getReports();
        assertTrue(reports.get(reports.size() - 1) instanceof NoLoggedInUploadBackupError);
    }
}
