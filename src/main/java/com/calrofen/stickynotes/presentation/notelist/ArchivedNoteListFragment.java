/*
 * Sets up the shared note list for archived notes. Only notes with archived status that pass a
 * SchedulerFilter built with false are shown, multi-select uses the archived menu, and note
 * actions are tracked with the archive origin. The screen has no add button and no search. When
 * the list is empty it shows an archive message and image with no sub text.
 */
package com.calrofen.stickynotes.presentation.notelist;

import android.os.Bundle;

import com.fourtwentyfour.noteit.R;

import java.util.ArrayList;

import app.query.QueryFilter;
import app.query.SchedulerFilter;
import app.query.StatusFilter;
import model.Note;
import analytics.AnalyticsEvents;

public class ArchivedNoteListFragment extends BaseNoteListFragment {

    public static ArchivedNoteListFragment newInstance() {
        Bundle bundle = new Bundle();
        ArchivedNoteListFragment archivedNoteListFragment = new ArchivedNoteListFragment();
        archivedNoteListFragment.setArguments(bundle);
        return archivedNoteListFragment;
    }

    @Override
    ArrayList<QueryFilter> createFilters() {
        // Both filters go into the base class's FilterChain in onViewCreated, before the
        // NoteListManager that builds the loader query is created.
        ArrayList<QueryFilter> filterList = new ArrayList<QueryFilter>();
        filterList.add(new StatusFilter(Note.STATUS_ARCHIVED));
        filterList.add(new SchedulerFilter(false));
        return filterList;
    }

    @Override
    int getMultiSelectMenuRes() {
        return R.menu.menu_multi_notes_archived;
    }

    @Override
    AnalyticsEvents.AnalyticsOrigin getNoteActionType() {
        return AnalyticsEvents.AnalyticsOrigin.archive;
    }

    @Override
    public String getScreenName() {
        return "note_list_archived";
    }

    @Override
    public boolean hasFab() {
        return false;
    }

    @Override
    public boolean hasSearch() {
        return false;
    }

    @Override
    int getEmptyTextRes() {
        return R.string.empty_archive_list;
    }

    @Override
    int getEmptySubTextRes() {
        // Zero means no sub text, so the base class never sets text on the sub-text view for this
        // screen.
        return 0;
    }

    @Override
    int getEmptyImageRes() {
        return R.drawable.pile_of_books;
    }
}
