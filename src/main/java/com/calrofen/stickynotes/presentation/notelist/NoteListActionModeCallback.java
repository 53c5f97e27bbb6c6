/*
 * Drives the contextual action bar for multi-select. onCreateActionMode inflates the menu id
 * chosen by the fragment, each item click is passed to the listener, and when the mode ends the
 * adapter is told to leave selection mode.
 */
package com.calrofen.stickynotes.presentation.notelist;

import android.view.Menu;
import android.view.MenuItem;

import com.calrofen.stickynotes.presentation.notelist.adapter.NoteListAdapter;

import androidx.appcompat.view.ActionMode;

public class NoteListActionModeCallback implements ActionMode.Callback {
    private int menuResId;
    private NoteListAdapter adapter;
    private OnNoteItemSelectedListener itemSelectedListener;

    public NoteListActionModeCallback(int menuResId, NoteListAdapter adapter, OnNoteItemSelectedListener itemSelectedListener) {
        this.menuResId = menuResId;
        this.adapter = adapter;
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Without a listener the item is reported as not handled. mode.finish() runs in both branches,
        // after the listener.
        if (itemSelectedListener != null) {
            itemSelectedListener.onMenuItemSelected(item);
            mode.finish();
            return true;
        }
        mode.finish();
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, including after every item click, because
        // onActionItemClicked always finishes the mode.
        if (adapter != null) {
            adapter.exitSelectionMode(true);
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed; nothing is updated after
        // creation.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The menu id comes from getMultiSelectMenuRes, so archived and active lists show
        // different actions.
        mode.getMenuInflater().inflate(this.menuResId, menu);
        return true;
    }

    public interface OnNoteItemSelectedListener {
        void onMenuItemSelected(MenuItem item);
    }
}
