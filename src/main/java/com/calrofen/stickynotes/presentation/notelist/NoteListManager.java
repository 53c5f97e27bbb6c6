/*
 * Sits between the list fragment and the note data. It uses a NotesManager for writes and sync, a
 * ContentResolverNoteRepository for reads and positions, and the FilterChain that the fragment
 * edits for search. All reloads use loader id 0, and each new loader builds its selection from the
 * FilterChain at that moment, so filter changes take effect on the next reload. resumeObserving
 * starts a sync and pauseObserving flushes it, matching the fragment's onResume and onPause.
 */
package com.calrofen.stickynotes.presentation.notelist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;

import com.calrofen.stickynotes.data.database.ContentResolverNoteRepository;
import com.calrofen.stickynotes.data.database.NotesContract;
import com.calrofen.stickynotes.data.manager.error.UpdateNoteError;

import java.util.List;

import notes.db.NoteDao;
import app.query.FilterChain;
import logging.ErrorLogger;
import model.Checklist;
import model.Note;
import app.notes.NotesManager;
import app.preferences.AppSettings;
import app.reminder.AlarmScheduler;
import storage.NoteFileStore;

public class NoteListManager {
    private final LoaderManager loaderManager;
    private NotesManager noteMutator;
    private OnDataChangedListener changeListener;
    private NoteDao noteDataSource;
    /**
     * This is the same FilterChain instance the fragment edits, so there is no copy to keep in
     * step.
     */
    private FilterChain filterList;

    public NoteListManager(LoaderManager loaderManager, ContentResolver contentResolver, AlarmScheduler reminderScheduler, NoteFileStore fileStore, AppSettings listPreferences, OnDataChangedListener changeListener, FilterChain filterList) {
        this.loaderManager = loaderManager;
        noteMutator = new NotesManager(contentResolver, reminderScheduler, fileStore, listPreferences);

        this.changeListener = changeListener;
        noteDataSource = new ContentResolverNoteRepository(contentResolver);
        this.filterList = filterList;
    }

    /**
     * Each id is looked up and its note handed to NotesManager one at a time, in the order given.
     */
    void deleteNotes(List<Long> selectedIds) {
        for (Long id : selectedIds) {
            Note note = noteDataSource.getById(id);
            noteMutator.deleteNote(note);
        }
    }

    public Checklist getChecklist(long id) {
        return noteDataSource.getChecklist(id);
    }

    /**
     * Once loader 0 exists it is restarted so the query runs again with the current filters. The
     * first call creates the loader, and every later call restarts it.
     */
    void reloadNotes(LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks) {
        if (loaderManager.getLoader(0) != null) {
            loaderManager.restartLoader(0, null, loaderCallbacks);
        } else {
            loaderManager.initLoader(0, null, loaderCallbacks);
        }
    }

    public boolean noteExists(long id) {
        return noteDataSource.getById(id) != null;
    }

    public androidx.loader.content.Loader<Cursor> createNotesLoader(Context context, Bundle args) {
        Uri uri = NotesContract.NotesUris.uri;
        // A null projection loads all columns. The selection and its arguments come from the
        // filter chain, and rows are ordered by user_order.
        return new androidx.loader.content.CursorLoader(context,
                uri, null,
                filterList.toSelection(),
                filterList.getSelectionArgs(),
                "user_order");
    }

    public void moveNote(long id, int fromPosition, int toPosition) {
        // Errors are logged as UpdateNoteError and not rethrown, so the caller's reload still
        // runs.
        try {
            noteDataSource.setPosition(id, fromPosition, toPosition);
        } catch (final Exception e) {
            ErrorLogger.INSTANCE.log(new UpdateNoteError(e));
        }
    }

    void pauseObserving() {
        noteMutator.flushSync();
    }

    void resumeObserving() {
        // After sync completes, the listener is told. The fragment's listener reloads only when
        // it is still added.
        this.noteMutator.sync(new NotesManager.CompletionCallback() {
            @Override
            public void onComplete() {
                changeListener.onDataChanged();
            }
        });
    }

    void toggleArchive(List<Long> selectedIds) {
        for (Long id : selectedIds) {
            Note note = noteDataSource.getById(id);
            // Worked cases: an archived note becomes active and is placed at (100, 100). A note
            // with any other status becomes archived.
            if (note.getStatus() != Note.STATUS_ARCHIVED) {
                note.setStatus(Note.STATUS_ARCHIVED);
            } else {
                note.setStatus(Note.STATUS_ACTIVE);
                note.setPosX(100);
                note.setPosY(100);
            }
            // Each changed note is saved right away, one update per id.
            noteMutator.updateNote(note);
        }
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }
}
