package com.calrofen.stickynotes.presentation.notelist;

import android.os.Bundle;
import android.view.View;

import com.fourtwentyfour.noteit.R;

import java.util.ArrayList;

import app.query.QueryFilter;
import app.query.SchedulerFilter;
import app.query.StatusFilter;
import model.Note;
import analytics.AnalyticsEvents;

/**
 * Floating notes list with FAB and search. Its multi-select menu is the plain one, unlike the
 * archived list.
 */
public class FloatingNoteListFragment extends BaseNoteListFragment {

    public static FloatingNoteListFragment newInstance() {
        Bundle bundle = new Bundle();
        FloatingNoteListFragment floatingNoteListFragment = new FloatingNoteListFragment();
        floatingNoteListFragment.setArguments(bundle);
        return floatingNoteListFragment;
    }

    @Override
    ArrayList<QueryFilter> createFilters() {
        ArrayList<QueryFilter> filterList = new ArrayList<QueryFilter>();
        filterList.add(new StatusFilter(Note.STATUS_ACTIVE));
        filterList.add(new SchedulerFilter(false));
        return filterList;
    }

    @Override
    int getMultiSelectMenuRes() {
        return R.menu.menu_multi_notes;
    }

    @Override
    AnalyticsEvents.AnalyticsOrigin getNoteActionType() {
        return AnalyticsEvents.AnalyticsOrigin.floating_notes;
    }

    @Override
    public String getScreenName() {
        return "note_list_floating";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Forces the sub text visible after the base setup. Because getEmptySubTextRes returns 0,
        // the base never sets its text, so it keeps the layout's own text.
        emptyListSubTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hasFab() {
        return true;
    }

    @Override
    public boolean hasSearch() {
        return true;
    }

    @Override
    int getEmptyTextRes() {
        return R.string.empty_note_list;
    }

    @Override
    int getEmptySubTextRes() {
        return 0;
    }

    @Override
    int getEmptyImageRes() {
        return R.drawable.seek_for_successs;
    }
}
