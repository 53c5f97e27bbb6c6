package com.calrofen.stickynotes.presentation.notelist;

import android.view.Menu;
import android.view.MenuItem;

import com.calrofen.stickynotes.presentation.notelist.adapter.NoteListAdapter;

import i.b_2;

/**
 * Action-mode callback for multi-select. The chosen menu item is forwarded to the listener, which
 * is the list fragment.
 */
public class NoteListActionModeCallback implements b_2.a_2 {
    private int menuResId;
    private NoteListAdapter adapter;
    private OnNoteItemSelectedListener itemSelectedListener;

    public NoteListActionModeCallback(int menuResId, NoteListAdapter adapter, OnNoteItemSelectedListener itemSelectedListener) {
        this.menuResId = menuResId;
        this.adapter = adapter;
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public boolean a(b_2 mode, MenuItem item) {
        // Without a listener the item is reported as not handled. mode.c() runs in both branches,
        // after the listener.
        if (itemSelectedListener != null) {
            itemSelectedListener.onMenuItemSelected(item);
            mode.c();
            return true;
        }
        mode.c();
        return false;
    }

    @Override
    public void b(b_2 mode) {
        // Selection on the adapter ends here, so the list leaves multi-select along with the mode.
        if (adapter != null) {
            adapter.exitSelectionMode(true);
        }
    }

    @Override
    public boolean c(b_2 mode, Menu menu) {
        return false;
    }

    @Override
    public boolean d(b_2 mode, Menu menu) {
        // menuResId is inflated here, so each list shows its own multi-select actions.
        mode.f().inflate(this.menuResId, menu);
        return true;
    }

    public interface OnNoteItemSelectedListener {
        void onMenuItemSelected(MenuItem item);
    }
}
