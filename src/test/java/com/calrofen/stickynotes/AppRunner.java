/*
 * Boots the app under Robolectric as a device would and follows each activity it starts, printing
 * every step. It first puts two notes in the content-provider store and grants overlay permission
 * so the final screen has content. Each activity is built from the intent its predecessor started,
 * until none is started or a class cannot be loaded. The last activity's visible texts are
 * printed, and its window is laid out at 480×800 and saved as a PNG.
 */
package com.calrofen.stickynotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;

import model.Note;
import model.NoteText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the Application from the manifest, then the launcher
 * activity, following each activity that it starts. Prints the activity reached and the texts on
 * its screen, and saves target/screen.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // a couple of notes already in the store, so the screen shows them
        ContentResolverNoteRepository store = new ContentResolverNoteRepository(RuntimeEnvironment.getApplication().getContentResolver());
        // Both notes are written through the app's content resolver, the same store the screens
        // read from.
        store.insert(note("Buy milk and bread", 0, 0));
        store.insert(note("Call Anna at 5", 5, 1));
        // The note screens need overlay permission; a later test shows that without it the list is
        // hidden and a permission prompt appears instead.
        ShadowSettings.setCanDrawOverlays(true); // the user let the app draw over other apps
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity that answers MAIN/LAUNCHER for this package; get(0) throws if
        // the manifest declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = null;
        // Each pass builds one activity and reads the next intent it started; the loop ends when
        // getNextStartedActivity returns null.
        while (intent != null) {
            System.out.println("Starting " + intent.getComponent().getClassName());
            Class<? extends Activity> type;
            try {
                // A component named in an intent but missing from the classpath ends the walk;
                // activity then stays the last one that was built.
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Stopped: " + intent.getComponent().getClassName() + " is not built yet");
                break;
            }
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so work started in those callbacks has run.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs tasks posted to the main looper, so an activity that starts its successor from
            // posted work has already done so.
            ShadowLooper.idleMainLooper();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // activity is only null when even the launcher class could not be loaded.
        if (activity == null) return;
        System.out.println("Reached " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The decor view is measured and laid out at a fixed 480×800 before drawing; an unmeasured
        // view would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist, so the run expects
        // target/ to be there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * Builds an active note at (100, 100) with the given background and icon ids; the store
     * assigns its id on insert.
     */
    private static Note note(String text, int colour, int icon) {
        Note note = new Note(1);
        note.setStatus(Note.STATUS_ACTIVE);
        note.setBgId(colour);
        note.setIcon(icon);
        note.setPosX(100);
        note.setPosY(100);
        NoteText noteText = new NoteText();
        noteText.setText(text);
        note.setText(noteText);
        return note;
    }

    /**
     * Walks the tree depth first, printing non-empty TextView texts; a view that is not VISIBLE is
     * skipped with all its children.
     */
    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
