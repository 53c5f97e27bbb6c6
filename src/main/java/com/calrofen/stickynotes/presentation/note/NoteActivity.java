/*
 * Edits an existing note, building on the shared note screen in BaseNoteActivity. The note id
 * comes from the EXTRA_ID extra in initDependencies. createNoteModel then loads the note from
 * noteStateStore and, when it has text, keeps a separate snapshot in editedNote. On leaving
 * through save or Up, prepareResult compares that snapshot with the live note and the text view to
 * decide whether to bump the modified date, then writes the note back. The options menu covers
 * share, delete after confirmation, archive or unarchive, and save, and it keeps the archive
 * item's icon and title matched to the note's status. start builds the launch intent with
 * shared-element transitions.
 */
package com.calrofen.stickynotes.presentation.note;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;

import com.fourtwentyfour.noteit.R;

import sharing.NoteSharer;
import app.notes.events.NoteArchiveEvent;
import app.notes.events.NoteDeleteEvent;
import app.notes.events.NoteEditEndEvent;
import app.notes.events.NoteEditStartEvent;
import app.notes.events.NoteShareEvent;
import app.notes.events.NoteUnarchiveEvent;

import analytics.AnalyticsTracker;
import logging.ErrorLogger;
import analytics.AnalyticsEvents;

import java.util.ArrayList;

import model.Note;
import model.NoteText;
import model.Reminder;
import model.Schedule;

public class NoteActivity extends BaseNoteActivity {

    /**
     * Snapshot of the note as loaded, used only for comparison; stays null when the loaded note
     * has no text, which turns off both the modified-date check and the addedSchedule flag.
     */
    private Note editedNote;
    private long noteId;
    /**
     * Found in onCreateOptionsMenu; updateArchiveMenuItem dereferences it, so that method must
     * only run once the menu has been created and contains action_archive.
     */
    private MenuItem archiveMenuItem;


    @Override
    protected int getMenuResId() {
        return R.menu.menu_edit_note;
    }

    @Override
    protected Note createNoteModel() {
        // Depends on noteId already having been read from the intent by initDependencies.
        Note result = noteStateStore.getNote(noteId);
        if (result.getText() != null) {
            // It's necessary to keep the edited note separated
            // to check if the note was edited
            copyNoteIntoEditedNote(result);
        }
        return result;
    }

    /**
     * Builds new NoteText, Reminder and Schedule objects rather than reusing the live note's, so
     * later changes to those objects on the live note do not also change the snapshot. The
     * checklist is not copied; checklist edits are detected through checklistAdapter instead.
     */
    private void copyNoteIntoEditedNote(Note note) {
        editedNote = new Note(note.getModelVersion());
        editedNote.setId(note.getId());
        editedNote.setRemoteId(note.getRemoteId());
        editedNote.setBgId(note.getBgId());
        editedNote.setIcon(note.getIcon());
        editedNote.setPosX(note.getPosX());
        editedNote.setPosY(note.getPosY());
        editedNote.setStatus(note.getStatus());
        editedNote.setDocked(note.isDocked());
        editedNote.setModifiedDate(note.getModifiedDate());
        NoteText noteText = new NoteText();
        noteText.setText(note.getText().getText());
        editedNote.setText(noteText);
        if (note.getReminder() != null) {
            Reminder reminder = new Reminder();
            reminder.setTime(note.getReminder().getTime());
            editedNote.setReminder(reminder);
        }
        if (note.getSchedule() != null) {
            Schedule schedule = new Schedule();
            schedule.setTime(note.getSchedule().getTime());
            editedNote.setSchedule(schedule);
        }
    }

    @Override
    protected Intent createResultIntent() {
        Intent result = new Intent();
        // The flag is set only when the note had no schedule at load and has one now. Removing or
        // moving an existing schedule does not set it, and neither does a note loaded without text,
        // which has no snapshot.
        if (editedNote != null && editedNote.getSchedule() == null && note.getSchedule() != null) {
            result.putExtra("addedSchedule", true);
        }
        return result;
    }

    @Override
    protected void initDependencies() {
        // getExtras() must be non-null; if EXTRA_ID is absent, Bundle.getLong returns 0 and that
        // id is looked up.
        noteId = getIntent().getExtras().getLong("EXTRA_ID");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_note;
    }

    @Override
    protected void prepareResult() {
        // The modified date is set before updateNote so that the new date is persisted in the same
        // write.
        super.prepareResult();
        if (editedNote != null) {
            updateModifiedDateIfChanged();
        }
        // Writes the note back on every pass through here, whether or not anything changed; only
        // the modified date depends on the comparison.
        noteStateStore.updateNote(note);
        AnalyticsTracker.INSTANCE.track(new NoteEditEndEvent(AnalyticsEvents.AnalyticsOrigin.app));
    }

    @Override
    protected void onScheduleChanged() {
        // Refreshes the archive item's icon and title whenever the base screen reports a schedule
        // change.
        updateArchiveMenuItem();
    }

    @Override
    public String getScreenName() {
        return "edit_note";
    }

    private void updateModifiedDateIfChanged() {
        // Text is compared against what is currently in noteTextView rather than the note's own
        // text, so unsaved typing counts. A reminder or schedule that exists on only one side
        // counts as a change, and one that exists on both sides counts only if the times differ.
        // For example, a snapshot reminder at 1000 and a live one at 2000 mark a change, while
        // both null do not. Because && binds tighter than ||, each line is a self-contained
        // condition.
        boolean hasChanged = editedNote.getBgId() != note.getBgId() ||
                editedNote.getIcon() != note.getIcon() ||
                editedNote.getStatus() != note.getStatus() ||
                editedNote.getText() != null && !editedNote.getText().getText().equals(noteTextView.getText().toString()) ||
                editedNote.getReminder() == null && note.getReminder() != null ||
                editedNote.getReminder() != null && note.getReminder() == null ||
                editedNote.getReminder() != null && note.getReminder() != null && editedNote.getReminder().getTime() != note.getReminder().getTime() ||
                editedNote.getSchedule() == null && note.getSchedule() != null ||
                editedNote.getSchedule() != null && note.getSchedule() == null ||
                editedNote.getSchedule() != null && note.getSchedule() != null && editedNote.getSchedule().getTime() != note.getSchedule().getTime() ||
                (checklistAdapter != null && checklistAdapter.isChanged());
        if (hasChanged) {
            note.setModifiedDate(System.currentTimeMillis());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        ErrorLogger.INSTANCE.log("Note Detail", "Open");
        // Scans every item and handles only action_archive; its state is set immediately so the
        // first display already matches the note's status.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.action_archive) {
                archiveMenuItem = menu.getItem(i);
                updateArchiveMenuItem();
            }
        }
        // Always returns true so the menu is shown, whatever the superclass returned.
        return true;
    }

    private void updateArchiveMenuItem() {
        if (note.getStatus() == Note.STATUS_ARCHIVED) {
            archiveMenuItem.setIcon(R.drawable.ic_unarchive);
            archiveMenuItem.setTitle(R.string.action_unarchive);
        } else {
            archiveMenuItem.setIcon(R.drawable.ic_archive);
            archiveMenuItem.setTitle(R.string.action_archive);
        }
        // Wraps the icon just set above and tints it with the app bar item color, then sets it
        // back; without this the archive icon would keep its default color.
        Drawable drawable = DrawableCompat.wrap(archiveMenuItem.getIcon());
        DrawableCompat.setTint(drawable, appThemeColors.getAppBarItemColor());
        archiveMenuItem.setIcon(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_share:
                // For a note without text, the share item does nothing but is still reported as
                // handled.
                if (note.getText() != null) {
                    AnalyticsTracker.INSTANCE.track(new NoteShareEvent(AnalyticsEvents.AnalyticsOrigin.app));
                    NoteSharer.instance.share(this, note);
                }
                return true;
            case R.id.action_delete:
                onDeleteClicked();
                return true;
            case R.id.action_archive:
                onArchiveClicked();
                return true;
            // Save and the Up button both persist through prepareResult before closing.
            case R.id.action_save:
            case android.R.id.home:
                prepareResult();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void onArchiveClicked() {
        // Unarchiving sets the status to active and the position to 100, 100; archiving a note
        // that has a schedule first asks for confirmation, because archiveNote removes the
        // schedule.
        if (note.getStatus() == Note.STATUS_ARCHIVED) {
            note.setStatus(Note.STATUS_ACTIVE);
            note.setPosX(100);
            note.setPosY(100);
            AnalyticsTracker.INSTANCE.track(new NoteUnarchiveEvent(AnalyticsEvents.AnalyticsOrigin.app));
            Toast.makeText(this, R.string.toast_message_note_unarchived, Toast.LENGTH_SHORT).show();
            updateArchiveMenuItem();
        } else if (note.getSchedule() != null) {
            // Only the positive button leads to archiving, through onArchiveConfirmed.
            showConfirmDialog(getString(R.string.dialog_archive_note_remove_schedule),
                    getString(R.string.dialog_button_negative_delete_note),
                    getString(R.string.dialog_button_positive_archive_note),
                    null,
                    this::onArchiveConfirmed);
        } else {
            archiveNote();
        }
    }

    private void onArchiveConfirmed(DialogInterface dialogInterface, int i) {
        archiveNote();
    }

    private void archiveNote() {
        AnalyticsTracker.INSTANCE.track(new NoteArchiveEvent(AnalyticsEvents.AnalyticsOrigin.app));
        // The status change and schedule removal only change the in-memory note; they are stored
        // when prepareResult runs. refreshUi redraws the screen after the schedule is removed.
        note.setStatus(Note.STATUS_ARCHIVED);
        note.setSchedule(null);
        refreshUi();
        Toast.makeText(this, R.string.toast_message_note_archived, Toast.LENGTH_SHORT).show();
        updateArchiveMenuItem();
    }

    private void onDeleteClicked() {
        showConfirmDialog(getString(R.string.dialog_message_delete_note),
                getString(R.string.dialog_button_negative_delete_note),
                getString(R.string.dialog_button_positive_delete_note),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleting closes the screen without going through prepareResult, so the
                        // note is not written back with updateNote.
                        noteStateStore.removeNote(note);
                        finish();
                        AnalyticsTracker.INSTANCE.track(new NoteDeleteEvent(AnalyticsEvents.AnalyticsOrigin.app));
                    }
                });
    }

    public static void start(Activity context, long noteId, View sharedTextElement, View sharedScheduleTextElement, int requestCode) {
        Intent intent = new Intent(context, NoteActivity.class);
        intent.putExtra("EXTRA_ID", noteId);

        // Holds zero, one or two shared elements; the schedule view is shared under the name
        // "reminderTag" and only while it is visible. An empty list still yields valid transition
        // options.
        ArrayList<Pair<View, String>> pairs = new ArrayList<>();
        if (sharedTextElement != null) {
            pairs.add(Pair.create(sharedTextElement, "noteText"));
        }
        if (sharedScheduleTextElement != null && sharedScheduleTextElement.getVisibility() == View.VISIBLE) {
            pairs.add(Pair.create(sharedScheduleTextElement, "reminderTag"));
        }

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                pairs.toArray(new Pair[pairs.size()]));
        context.startActivityForResult(intent, requestCode, options.toBundle());

        // Tracked after the launch request, so it fires whether or not the note screen opens
        // successfully.
        AnalyticsTracker.INSTANCE.track(new NoteEditStartEvent(AnalyticsEvents.AnalyticsOrigin.app));
    }

}
