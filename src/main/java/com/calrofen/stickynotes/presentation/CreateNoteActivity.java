/*
 * Creates one new note on top of BaseNoteActivity. createNoteModel seeds a blank note at position
 * 100,100 with the icon and background used last, and the base screen edits it. Saving through the
 * home or save menu item calls prepareResult, which stamps the modified time, stores the note,
 * remembers icon and background for the next note and tracks an end event. onCreate fills in plain
 * text shared through ACTION_SEND and opens the schedule picker when launched with the isSchedule
 * extra.
 */
package com.calrofen.stickynotes.presentation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.note.BaseNoteActivity;

import java.util.List;

import analytics.AnalyticsTracker;
import app.notes.events.NoteCreateEndEvent;
import app.notes.events.NoteCreateStartEvent;
import app.keyboard.KeyboardUtils;
import logging.ErrorLogger;
import model.Note;
import model.NoteText;
import analytics.AnalyticsEvents.AnalyticsOrigin;

public class CreateNoteActivity extends BaseNoteActivity {

    @Override
    protected int getMenuResId() {
        return R.menu.menu_add_note;
    }

    @Override
    protected Note createNoteModel() {
        Note newNote = new Note(1);
        NoteText text = new NoteText();
        text.setText("");
        newNote.setPosX(100);
        newNote.setPosY(100);
        newNote.setText(text);
        // Icon and background come from the values prepareResult saved, so each new note starts
        // like the last one saved.
        newNote.setIcon(settings.getLastIconId());
        newNote.setBgId(settings.getLastBackgroundId());
        return newNote;
    }

    @Override
    protected Intent createResultIntent() {
        Intent intent = new Intent();
        // The addedSchedule flag is added only when a schedule is set; otherwise the result intent
        // carries no extras.
        if (note.getSchedule() != null) {
            intent.putExtra("addedSchedule", true);
        }
        return intent;
    }

    @Override
    protected void prepareResult() {
        // The base preparation runs before the note is stamped with the current time and stored.
        super.prepareResult();
        long now = System.currentTimeMillis();
        note.setModifiedDate(now);
        noteStateStore.createNote(note);

        settings.setLastIconId(note.getIcon());
        settings.setLastBackgroundId(note.getBgId());

        // getBgId indexes this list, so a background id outside its range makes get throw
        // IndexOutOfBoundsException after the note is already stored.
        final List<String> colorNames = noteColorProvider.getColorNames(this);
        // The colour name is looked up by the note's colour index.
        final String color = colorNames.get(note.getBgId());
        AnalyticsTracker.INSTANCE.track(
                new NoteCreateEndEvent(noteIconProvider.getIconName(this, note.getIcon()), color, AnalyticsOrigin.app));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_note;
    }

    @Override
    public String getScreenName() {
        return "create_note";
    }

    @Override
    public void onBackPressed() {
        // Empty text with no checklist, or with an empty one, closes the screen without
        // prepareResult, so nothing is stored here.
        if (note.getText().getText()
                .isEmpty()
                && (note.getChecklist() == null || note.getChecklist().getItems().isEmpty())) {
            finish();
        } else if (note.getSchedule() != null && isScheduledInPast()) {
            showAlertWithListener(getString(R.string.note_scheduled_for_the_past_dialog_text),
                    this::saveOnScheduleDialogDiscard
            );
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void initDependencies() {
        getIntent().getExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorLogger.INSTANCE.log("CreateNote", "Open");
        Intent intent = getIntent();
        // A share counts only with ACTION_SEND and a non-null type; a share of another type tracks
        // no start event and leaves the text empty.
        if (intent != null && intent.getAction() != null && Intent.ACTION_SEND.equals(
                intent.getAction()) && intent
                .getType() != null) {
            // Text shared from another app
            if ("text/plain".equals(intent.getType())) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                // A plain-text share without EXTRA_TEXT returns early, skipping the start event
                // and the isSchedule check below.
                if (sharedText == null) {
                    return;
                }
                noteTextView.setText(sharedText);
                AnalyticsTracker.INSTANCE.track(new NoteCreateStartEvent(AnalyticsOrigin.share));
            }

        } else {
            AnalyticsTracker.INSTANCE.track(new NoteCreateStartEvent(AnalyticsOrigin.app));
        }
        // The isSchedule extra, set by startScheduledNote, opens the schedule picker as soon as
        // the screen is created.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("isSchedule")) {
                showSchedulePicker();
            }
        }
    }

    @Override
    protected void onScheduleChanged() {
    }

    private boolean isScheduledInPast() {
        // A time equal to the current millisecond counts as past, so this returns true for it.
        return note.getSchedule().getTime() <= System.currentTimeMillis();
    }

    /**
     * Listener for the back-press alert: it only reopens the picker, leaving the note unsaved and
     * the screen open.
     */
    private void saveOnScheduleDialogDiscard(DialogInterface dialogInterface, int i) {
        showSchedulePicker();
    }

    /**
     * Listener for the save alert: like the back one, it only reopens the picker.
     */
    private void saveOnScheduleDialogConfirm(DialogInterface dialogInterface, int i) {
        showSchedulePicker();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Home and save share one path: a note without a past schedule is prepared, stored and
            // the screen closed.
            case android.R.id.home:
            case R.id.action_save:
                if (note.getSchedule() != null && isScheduledInPast()) {
                    showAlertWithListener(getString(R.string.note_scheduled_for_the_past_dialog_text),
                            this::saveOnScheduleDialogConfirm
                    );
                } else {
                    prepareResult();
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown on every resume only while the setting enables it.
        if (settings.shouldShowKeyboard()) {
            noteTextView.requestFocus();
            KeyboardUtils.Companion.focusAndShowKeyboard(this, noteTextView);
        }
    }

    /**
     * Opens a blank note; the result comes back to source under requestCode.
     */
    public static void startNewNote(Activity source, int requestCode) {
        Intent intent = new Intent(source, CreateNoteActivity.class);
        source.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startNewNote but sets isSchedule so the picker opens first.
     */
    public static void startScheduledNote(Activity source, int requestCode) {
        Intent intent = new Intent(source, CreateNoteActivity.class);
        intent.putExtra("isSchedule", true);
        source.startActivityForResult(intent, requestCode);
    }

}
