/*
 * Drives the launcher, MainActivity and its note-list fragments through Robolectric as a user
 * would. Before each test, setUp grants overlay permission and clears the stored consent status.
 * Notes are put in the content-provider store beforehand with add. After each action, idle pumps
 * the main looper so that background list loaders can deliver, and list forces a layout so the
 * RecyclerView has child views to read. Results are checked through started intents, the fragment
 * in R.id.fragment_container, the latest dialog, preferences and the Analytics and Ads log tags.
 */
package com.calrofen.stickynotes.presentation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.presentation.backup.BackupsFragment;
import com.calrofen.stickynotes.presentation.credits.CreditsActivity;
import com.calrofen.stickynotes.presentation.help.legal.LegalHelpActivity;
import com.calrofen.stickynotes.presentation.launcher.LauncherActivity;
import com.calrofen.stickynotes.presentation.login.LoginActivity;
import com.calrofen.stickynotes.presentation.note.NoteActivity;
import com.calrofen.stickynotes.presentation.notelist.ArchivedNoteListFragment;
import com.calrofen.stickynotes.presentation.notelist.FloatingNoteListFragment;
import com.calrofen.stickynotes.presentation.notelist.adapter.NoteListAdapter;
import com.calrofen.stickynotes.presentation.notesync.NoteSyncFragment;
import com.calrofen.stickynotes.presentation.payment.BuyProActivity;
import com.calrofen.stickynotes.presentation.removeads.RemoveAdsActivity;
import com.fourtwentyfour.noteit.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.ConsentManager;
import app.dialogs.FloatingNotesRatingDialog;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.preferences.StartCounter;
import app.remoteconfig.ConfigSource;
import app.remoteconfig.FeatureFlags;
import app.settings.SettingsFragment;
import model.Note;
import model.NoteText;

/** The launcher, the main screen and its note lists, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Points at the same content provider that the screens load their lists from.
     */
    private ContentResolverNoteRepository store;

    @Before
    public void setUp() {
        store = new ContentResolverNoteRepository(RuntimeEnvironment.getApplication().getContentResolver());
        // With overlay permission granted, the list fragment shows its RecyclerView;
        // withoutOverlayPermissionTheListAsksForIt turns it off to see the other branch.
        ShadowSettings.setCanDrawOverlays(true);
        // Clearing the status makes the next read come from this device's stored choice, which is
        // why the privacy card shows in the main-screen test.
        ConsentManager.setCurrentStatus(null); // as in a new process: read from this device again
        com.calrofen.stickynotes.presentation.note.NoteEditorTest.enableClicks();
    }

    /**
     * Package-visible so other screen tests can seed notes; returns the row id the store assigns.
     */
    static long add(ContentResolverNoteRepository store, String text, int status) throws Exception {
        Note note = new Note(1);
        note.setStatus(status);
        note.setBgId(2);
        note.setIcon(1);
        NoteText noteText = new NoteText();
        noteText.setText(text);
        note.setText(noteText);
        return store.insert(note);
    }

    /** Lets the list loaders (on their own threads) deliver to the main thread. */
    static void idle() {
        try {
            // Ten rounds of idling, each followed by a 20 ms real sleep, give loader threads about
            // 200 ms of wall time in all to post their results to the main thread.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed and letting assertions run on
            // half-loaded state.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the RecyclerView of whichever fragment is in the container at the time, so it must
     * be called again after switching screens.
     */
    private static RecyclerView list(MainActivity activity) {
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView rv = fragment.getView().findViewById(R.id.notesRecyclerView);
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildCount is 0 and texts returns an empty list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /**
     * Only attached children are read, that is, the rows that fit in the 800-pixel layout, not
     * every adapter item.
     */
    private static List<String> texts(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.noteTextView)).getText().toString());
        }
        return texts;
    }

    @Test
    public void launcherOpensMainScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The launcher passes control to MainActivity and finishes, so it does not stay on the
        // back stack.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void mainScreenButtonsDrawerAndReminderNote() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The add button opens the note editor straight away.
        activity.findViewById(R.id.floatingActionButton).performClick();
        assertEquals(CreateNoteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle(); // a tap is taken once per frame
        // the schedule button asks first; "don't show again" makes the next tap go straight on
        activity.findViewById(R.id.floatingScheduleActionButton).performClick();
        idle();
        // Nothing has started yet because the schedule button first shows
        // ScheduleNoteDialogFragment.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog ask = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ScheduleNoteDialogFragment")).getDialog();
        ((CheckBox) ask.findViewById(R.id.reminderCheckBox)).setChecked(true);
        ask.findViewById(R.id.confirmButton).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isSchedule", false));
        idle(); // a tap is taken once per frame
        activity.findViewById(R.id.floatingScheduleActionButton).performClick();
        // This second tap goes straight on, with isSchedule still true.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isSchedule", false));
        idle(); // a tap is taken once per frame
        // The Instagram share button opens a VIEW intent and logs both an Analytics event and the
        // main screen view.
        activity.findViewById(R.id.socialShareInstagram).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // the event and the screen reach the analytics log
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("event instagram_open {}")));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.equals("screen main")));
        idle(); // a tap is taken once per frame
        // The contact button wraps its email intent in a chooser.
        activity.findViewById(R.id.contactEmailButton).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // the privacy card asks while consent is unknown; accepting records it
        assertEquals(View.VISIBLE, activity.privacyView.getVisibility());
        activity.privacyCheckbox.setChecked(true);
        idle(); // a tap is taken once per frame
        activity.findViewById(R.id.buttonAcceptPrivacy).performClick();
        assertEquals(View.GONE, activity.privacyView.getVisibility());
        assertEquals(ConsentManager.ConsentLevel.RELEVANT, ConsentManager.getCurrentStatus());

        // the drawer reaches the archive, and back to the notes
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_archive));
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ArchivedNoteListFragment);
        // ... every other screen in the content area or started over it; sync and backups ask to sign in first ...
        FirebaseAuth.getInstance().signOut();
        // Started activities are queued, so the queue is cleared before each check to see only
        // what the next selection starts.
        shadowOf(activity).clearNextStartedActivities();
        // Backups while signed out start LoginActivity for a result instead of showing the backups
        // screen.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_backups));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        FirebaseAuth.getInstance().signIn("u1", "Ada");
        // Signed in, each of these items swaps the matching fragment into the content area.
        Object[][] screens = {{R.id.nav_note_sync, NoteSyncFragment.class}, {R.id.nav_backups, BackupsFragment.class}, {R.id.nav_settings, SettingsFragment.class}};
        for (Object[] screen : screens) {
            activity.onNavigationItemSelected(new RoboMenuItem((Integer) screen[0]));
            idle();
            assertTrue(((Class<?>) screen[1]).isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        }
        FirebaseAuth.getInstance().signOut();
        shadowOf(activity).clearNextStartedActivities();
        // Signing in from the drawer starts LoginActivity for a result with REQUEST_LOGIN as its
        // request code.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_login));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_LOGIN, login.requestCode);
        // These items start an activity instead of changing the fragment in the container.
        Object[][] activities = {{R.id.nav_buy_pro, BuyProActivity.class}, {R.id.nav_remove_ads, RemoveAdsActivity.class}, {R.id.nav_legal, LegalHelpActivity.class}, {R.id.nav_credits, CreditsActivity.class}};
        for (Object[] screen : activities) {
            shadowOf(activity).clearNextStartedActivities();
            activity.onNavigationItemSelected(new RoboMenuItem((Integer) screen[0]));
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Rating shows a dialog fragment tagged "rating" and leaves the content area as it was.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_rate));
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("rating") instanceof FloatingNotesRatingDialog);
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_notes));
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FloatingNoteListFragment);

        // the header follows sign-in
        FirebaseAuth.getInstance().signIn("u1", "Ada");
        // The header shows the signed-in user's display name once it is refreshed.
        activity.refreshProfileHeader();
        assertEquals("Ada", ((TextView) activity.navView.getHeaderView(0).findViewById(R.id.navHeaderName)).getText().toString());
        FirebaseAuth.getInstance().signOut();

        // a tapped reminder notification opens its note
        Intent open = new Intent(activity, MainActivity.class).setAction(MainActivity.ACTION_OPEN_NOTE).putExtra("NOTE_ID", 7L);
        shadowOf(activity).clearNextStartedActivities();
        // ACTION_OPEN_NOTE forwards the NOTE_ID extra to NoteActivity as EXTRA_ID; no note 7 is
        // stored here, so only the passing of the id is checked.
        activity.onNewIntent(open);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("EXTRA_ID", 0));
    }

    @Test
    public void homeListShowsActiveNotesAndOpensOne() throws Exception {
        long id = add(store, "Buy milk", Note.STATUS_ACTIVE);
        // The archived note is stored but must not appear in the home list, which shows only
        // active notes.
        add(store, "Old idea", Note.STATUS_ARCHIVED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = list(activity);
        assertEquals(List.of("Buy milk"), texts(rv));
        // Tapping a row's container opens NoteActivity for that note's id.
        rv.getChildAt(0).findViewById(R.id.noteContainer).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getLongExtra("EXTRA_ID", 0));
    }

    @Test
    public void searchGridSwitchAndProBanner() throws Exception {
        add(store, "Buy milk", Note.STATUS_ACTIVE);
        add(store, "Call Anna", Note.STATUS_ACTIVE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = list(activity);
        // Both active notes are in the adapter before the search.
        assertEquals(2, rv.getAdapter().getItemCount());
        android.view.Menu menu = activity.toolbar.getMenu();
        ((androidx.appcompat.widget.SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("milk", false);
        // Setting the query without submitting already filters the list, so one row is left.
        rv = list(activity);
        assertEquals(List.of("Buy milk"), texts(rv));

        // The current mode is read first and only the flip is checked, so the test does not depend
        // on whether the list starts as a grid.
        boolean grid = rv.getLayoutManager() instanceof androidx.recyclerview.widget.StaggeredGridLayoutManager;
        menu.performIdentifierAction(R.id.action_change_list_mode, 0);
        assertEquals(!grid, list(activity).getLayoutManager() instanceof androidx.recyclerview.widget.StaggeredGridLayoutManager);

        // with the search cleared, the pro banner shows: its tap opens Buy Pro, its cross hides it
        ((androidx.appcompat.widget.SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("", false);
        // The banner shows once the search is cleared.
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View banner = fragment.getView().findViewById(R.id.promoBar);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner body opens Buy Pro, while its cross button hides the banner.
        banner.performClick();
        assertEquals(com.calrofen.stickynotes.presentation.payment.BuyProActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        banner.findViewById(R.id.buttonRemovePromo).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void withoutOverlayPermissionTheListAsksForIt() {
        // Turned off before the activity is built, so the fragment decides which view to show when
        // it is created.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.permissionsView).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.notesRecyclerView).getVisibility());
        fragment.getView().findViewById(R.id.buttonGrantPermission).performClick();
        // The grant button sends the user to the system screen for overlay permission.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void multiSelectArchivesThenArchivedListUnarchivesAndDeletes() throws Exception {
        add(store, "One", Note.STATUS_ACTIVE);
        add(store, "Two", Note.STATUS_ACTIVE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = list(activity);
        assertEquals(2, rv.getAdapter().getItemCount());
        FloatingNoteListFragment home = (FloatingNoteListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // a note held and released is selected; the action mode archives it
        ((NoteListAdapter) rv.getAdapter()).selectItem(0);
        // The assertion checks that the activity still has an action bar after a row is selected.
        assertNotNull(activity.getSupportActionBar());
        // The fragment's menu handler is called as the action mode would call it; archiving the
        // one selected note leaves one in the home list.
        home.onMenuItemSelected(new RoboMenuItem(R.id.action_archive));
        rv = list(activity);
        assertEquals(1, rv.getAdapter().getItemCount());

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_archive));
        rv = list(activity);
        assertEquals(1, rv.getAdapter().getItemCount());
        ArchivedNoteListFragment archive = (ArchivedNoteListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((NoteListAdapter) rv.getAdapter()).selectItem(0);
        // Unarchiving the only archived note empties the archive, and both notes are back on the
        // home list.
        archive.onMenuItemSelected(new RoboMenuItem(R.id.action_unarchive));
        rv = list(activity);
        assertEquals(0, rv.getAdapter().getItemCount());

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_notes));
        rv = list(activity);
        assertEquals(2, rv.getAdapter().getItemCount());
        home = (FloatingNoteListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((NoteListAdapter) rv.getAdapter()).selectItem(0);
        // Delete asks for confirmation first; only the positive button removes the note.
        home.onMenuItemSelected(new RoboMenuItem(R.id.action_delete));
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rv = list(activity);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The deletion reaches the store too, not just the adapter.
        assertEquals(1, store.getAll().size());
    }

    @Test
    public void reorderMovesTheNoteInTheStore() throws Exception {
        add(store, "First", Note.STATUS_ACTIVE);
        add(store, "Second", Note.STATUS_ACTIVE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = list(activity);
        List<String> before = texts(rv);
        // a note dragged from the first place to the second and dropped
        ((NoteListAdapter) rv.getAdapter()).onItemMoving(0, 1);
        ((NoteListAdapter) rv.getAdapter()).onItemMoved(0, 1);
        // The two calls mirror a drag: onItemMoving while the finger moves and onItemMoved on
        // drop. After a reload and layout, the two notes have swapped places.
        rv = list(activity);
        List<String> after = texts(rv);
        assertEquals(before.get(0), after.get(1));
        assertEquals(before.get(1), after.get(0));
    }

    /** A note held for a long press and released in place. */
    private static void hold(RecyclerView rv, int position) {
        // The touch point is the centre of the row so that the row's own view gets the press.
        View child = rv.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper by a full second carries the press well past the long-press
        // timeout before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Lifting at the same point and the same down time ends the press without a move, so only
        // the long press counts.
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A second long press while selecting keeps the selection; taps add to it. */
    @Test
    public void aSecondLongPressKeepsTheSelection() throws Exception {
        add(store, "One", Note.STATUS_ACTIVE);
        add(store, "Two", Note.STATUS_ACTIVE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = list(activity);
        NoteListAdapter adapter = (NoteListAdapter) rv.getAdapter();
        hold(rv, 0);
        assertEquals(1, adapter.selectedIds.size());
        // A long press on another row while selecting does not add it, and the selection stays at
        // one note.
        hold(rv, 1);
        assertEquals(1, adapter.selectedIds.size());
        // A plain tap while selecting adds the row, so the delete prompt counts two notes.
        rv.getChildAt(1).findViewById(R.id.noteContainer).performClick();
        ((FloatingNoteListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .onMenuItemSelected(new RoboMenuItem(R.id.action_delete));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete 2 notes?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** Back to the notes brings the buttons back; Remove Ads follows remote config; rating once. */
    @Test
    public void buttonsAfterBackRemoveAdsFlagAndRatingAtTheFifthStart() throws Exception {
        // Three starts are recorded beforehand, so the three activities built below are the 4th,
        // 5th and 6th starts.
        StartCounter counter = new StartCounter(RuntimeEnvironment.getApplication(), new PreferenceStore());
        for (int i = 0; i < 3; i++) counter.incrementStartCount();
        boolean[] asked = new boolean[3];
        for (int start = 0; start < 3; start++) { // the 4th, 5th and 6th start
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            asked[start] = activity.getSupportFragmentManager().findFragmentByTag("rating") != null;
        }
        // Only the 5th start shows the rating dialog.
        assertArrayEquals(new boolean[]{false, true, false}, asked);

        add(store, "Buy milk", Note.STATUS_ACTIVE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.navView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_settings));
        idle();
        // While settings fill the content area, the add button is disabled.
        assertFalse(activity.findViewById(R.id.floatingActionButton).isEnabled());
        // Back returns to the note list and enables the add and schedule buttons again.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FloatingNoteListFragment);
        assertEquals(List.of("Buy milk"), texts(list(activity))); // the list's new view shows the notes
        assertTrue(activity.findViewById(R.id.floatingActionButton).isEnabled());
        assertTrue(activity.findViewById(R.id.floatingScheduleActionButton).isEnabled());

        // Every remote key now reads false or 0, which hides Remove Ads on an activity built after
        // the change.
        FeatureFlags.Companion.setConfigSource(new ConfigSource() {
            public void initialize() { }
            public long getLong(String key) { return 0; }
            public boolean getBoolean(String key) { return false; }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.navView.getMenu().findItem(R.id.nav_remove_ads).isVisible());
    }

    /** Settings › Privacy asks again and records the choice. */
    @Test
    public void settingsPrivacyChangesTheConsent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The privacy options button opens the settings fragment in the content area.
        activity.findViewById(R.id.buttonPrivacyOptions).performClick();
        idle();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The privacy preference is looked up by its key and must be visible there.
        androidx.preference.Preference privacy = settings.findPreference("privacy_settings");
        assertTrue(privacy.isVisible());
        // Accepting in the privacy dialog sets consent to RELEVANT, and declining on the second
        // visit sets it to NON_RELEVANT.
        privacy.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ConsentManager.ConsentLevel.RELEVANT, ConsentManager.getCurrentStatus());
        privacy.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ConsentManager.ConsentLevel.NON_RELEVANT, ConsentManager.getCurrentStatus());
    }

    /** Back from the editor, a free user gets one interstitial request per interval. */
    @Test
    public void interstitialForAFreeUserOncePerInterval() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore prefs = new PreferenceStore();
        // The last interstitial is placed 301 seconds in the past, so the first return from the
        // editor is past the interval and may request an ad.
        long longAgo = System.currentTimeMillis() - 301_000;
        prefs.putLong(app, "ADS_PREFERENCES", "LAST_INTERSTITIAL", longAgo);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] requests = new int[3];
        for (int round = 0; round < 3; round++) {
            // Round 2 resets the timestamp to long ago but turns on feature flag B; the test's
            // comment calls that a user who removed the ads.
            if (round == 2) { // a user who removed the ads
                prefs.putLong(app, "ADS_PREFERENCES", "LAST_INTERSTITIAL", longAgo);
                new AppSettings(app, prefs).enableFeatureFlagB();
            }
            idle(); // a tap is taken once per frame
            activity.findViewById(R.id.floatingActionButton).performClick();
            // Sends RESULT_OK back for the editor the add button started, as if the user had come
            // back from it.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            idle();
            // The Ads log count is cumulative, so {1, 1, 1} means only round 0 made a request:
            // round 1 is inside the interval and round 2 has the flag set.
            requests[round] = ShadowLog.getLogsForTag("Ads").size();
        }
        assertArrayEquals(new int[]{1, 1, 1}, requests);
        String request = ShadowLog.getLogsForTag("Ads").get(0).msg;
        // The one logged request names the interstitial unit id from resources and carries npa=1.
        assertTrue(request, request.contains(app.getString(R.string.interstitial_ad_unit_id)) && request.contains("npa=1"));
        // Showing the interstitial does not finish the main screen.
        assertFalse(activity.isFinishing());
    }
}
