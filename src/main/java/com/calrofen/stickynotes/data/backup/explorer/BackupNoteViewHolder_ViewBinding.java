/*
 * Assigns the six view fields of a BackupNoteViewHolder from a row view and later clears them. The
 * constructor looks each view up by its id in the given root and sets the matching field of the
 * holder; unbind drops the holder and nulls the same fields, so the views are no longer reached
 * through it.
 */
package com.calrofen.stickynotes.data.backup.explorer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;

import butterknife.internal.Utils;

public class BackupNoteViewHolder_ViewBinding implements Unbinder {
    private BackupNoteViewHolder target;

    public BackupNoteViewHolder_ViewBinding(BackupNoteViewHolder backupNoteViewHolder, View view) {
        this.target = backupNoteViewHolder;
        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // or the view has another type.
        backupNoteViewHolder.noteContainer = Utils.findRequiredViewAsType(view, R.id.noteContainer, "field 'noteContainer'", CardView.class);
        backupNoteViewHolder.noteTextView = Utils.findRequiredViewAsType(view, R.id.noteTextView, "field 'noteTextView'", TextView.class);
        backupNoteViewHolder.noteIcon = Utils.findRequiredViewAsType(view, R.id.noteIcon, "field 'noteIcon'", ImageView.class);
        backupNoteViewHolder.reminderTag = Utils.findRequiredViewAsType(view, R.id.reminderTag, "field 'reminderTag'", TextView.class);
        backupNoteViewHolder.scheduleTag = Utils.findRequiredViewAsType(view, R.id.scheduleTag, "field 'scheduleTag'", TextView.class);
        backupNoteViewHolder.tagsContainer = Utils.findRequiredView(view, R.id.tagsContainer, "field 'tagsContainer'");
    }

    @Override
    public void unbind() {
        BackupNoteViewHolder backupNoteViewHolder = this.target;
        // target is null after the first unbind, so a second call throws.
        if (backupNoteViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        backupNoteViewHolder.noteContainer = null;
        backupNoteViewHolder.noteTextView = null;
        backupNoteViewHolder.noteIcon = null;
        backupNoteViewHolder.reminderTag = null;
        backupNoteViewHolder.scheduleTag = null;
        backupNoteViewHolder.tagsContainer = null;
    }
}
