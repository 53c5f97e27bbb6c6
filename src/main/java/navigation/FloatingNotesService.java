package navigation;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.IBinder;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.data.database.NotesContract;
import com.calrofen.stickynotes.presentation.MainActivity;
import com.calrofen.stickynotes.presentation.dialog.ConfirmFloatingDialog;
import com.calrofen.stickynotes.presentation.dummy.DummyActivity;
import com.calrofen.stickynotes.presentation.note.NoteActivity;
import com.fourtwentyfour.noteit.R;

import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.notes.NotesManager;
import app.notification.NotificationChannelSetup;
import app.overlay.FloatingNoteView;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.reminder.AlarmScheduler;
import model.Note;
import storage.NoteFileStore;
import util.PermissionChecker;

/**
 * The floating-notes service: shows each floating note (active, not waiting for its schedule) as
 * a window over other apps and keeps the windows matching the store. Each start makes the windows
 * match again. A dropped window stores its new position with the note; a tap opens the note; a
 * long press asks, over the other apps, whether to archive the note. While any note floats it runs
 * in the foreground with one notification, whose tap hides the windows or shows them again.
 */
public class FloatingNotesService extends Service implements FloatingNoteView.Listener {
    public static final String ACTION_REFRESH = "navigation.PaymentNavigator.ACTION_REFRESH";
    /** The notification's tap, handed on by DummyActivity: hides the windows, or shows them again. */
    public static final String ACTION_TOGGLE = "navigation.PaymentNavigator.ACTION_TOGGLE";
    private static final int NOTIFICATION_ID = 1;

    private final Map<Long, FloatingNoteView> windows = new HashMap<>();
    private WindowManager windowManager;
    private ContentResolverNoteRepository store;
    private NotesManager notesManager;
    private AppSettings settings;
    // a note written anywhere in the app (edited, archived, deleted) redraws the windows
    private final ContentObserver storeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            showNotes();
        }
    };

    /** Makes the floating windows match the store (after a note is created, edited, archived or deleted). */
    public static void refresh(Context context) {
        context.startService(new Intent(context, FloatingNotesService.class).setAction(ACTION_REFRESH));
    }

    /** After an app upgrade: the windows are drawn again by the new version. */
    public static void update(Context context) {
        refresh(context);
    }

    public static void openNotesScreen(Context context) {
        context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** After a purchase the windows are drawn again for the upgraded user; the purchase screen stays. */
    public static void navigateAfterPurchase(Activity activity) {
        refresh(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        store = new ContentResolverNoteRepository(getContentResolver());
        settings = new AppSettings(this, new PreferenceStore());
        notesManager = new NotesManager(getContentResolver(), new AlarmScheduler(this, settings), new NoteFileStore(this), settings);
        getContentResolver().registerContentObserver(NotesContract.NotesUris.uri, true, storeObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_TOGGLE.equals(intent.getAction())) {
            settings.setFloatingServiceActive(!settings.isFloatingServiceActive());
        }
        showNotes();
        return START_STICKY;
    }

    private void showNotes() {
        Set<Long> shown = new HashSet<>();
        boolean anyFloating = false;
        if (PermissionChecker.instance.isGranted(this)) {
            for (Note note : store.getAll()) {
                if (note.getStatus() != Note.STATUS_ACTIVE || note.getSchedule() != null) continue;
                anyFloating = true;
                if (!settings.isFloatingServiceActive()) continue; // hidden through the notification
                shown.add(note.getId());
                FloatingNoteView view = windows.get(note.getId());
                if (view == null) {
                    view = new FloatingNoteView(this, this);
                    view.bind(note);
                    windowManager.addView(view, view.getLayoutParams());
                    windows.put(note.getId(), view);
                } else {
                    view.bind(note);
                    windowManager.updateViewLayout(view, view.getLayoutParams());
                }
            }
        }
        for (Long id : new HashSet<>(windows.keySet())) {
            if (!shown.contains(id)) windowManager.removeView(windows.remove(id));
        }
        if (anyFloating) {
            startForeground(NOTIFICATION_ID, buildNotification());
        } else {
            stopSelf();
        }
    }

    /** Says whether the windows show; a tap goes through DummyActivity back here as ACTION_TOGGLE. */
    private Notification buildNotification() {
        Intent toggle = new Intent(this, DummyActivity.class).setAction(ACTION_TOGGLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return new NotificationCompat.Builder(this, NotificationChannelSetup.FLOATING_NOTES_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(settings.isFloatingServiceActive() ? R.string.floating_notes_shown : R.string.floating_notes_hidden))
                .setContentIntent(PendingIntent.getActivity(this, 0, toggle, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true)
                .build();
    }

    @Override
    public void onMoved(Note note, int x, int y) {
        note.setPosX(x);
        note.setPosY(y);
        notesManager.updateNote(note);
    }

    @Override
    public void onTapped(Note note) {
        startActivity(new Intent(this, NoteActivity.class).putExtra("EXTRA_ID", note.getId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onLongPressed(final Note note) {
        final ConfirmFloatingDialog dialog = new ConfirmFloatingDialog();
        dialog.show(this, R.layout.dialog_confirm_floating);
        dialog.dialogText.setText(R.string.floating_confirm_archive);
        dialog.buttonCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.buttonOk.setOnClickListener(v -> {
            dialog.dismiss();
            note.setStatus(Note.STATUS_ARCHIVED);
            notesManager.updateNote(note);
            showNotes();
        });
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(storeObserver);
        for (FloatingNoteView view : windows.values()) windowManager.removeView(view);
        windows.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
