/*
 * Looks up each view of a note card by id, assigns it to the matching NoteViewHolder field and
 * checks its type, then on unbind clears those fields again. It keeps the bound holder until
 * unbind, which can run only once.
 */
package com.calrofen.stickynotes.presentation.notelist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class NoteViewHolder_ViewBinding implements Unbinder {
  private NoteViewHolder target;

  @UiThread
  public NoteViewHolder_ViewBinding(NoteViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids or holding a view of another
    // type fails here instead of leaving a null field.
    target.noteContainer = Utils.findRequiredViewAsType(source, R.id.noteContainer, "field 'noteContainer'", CardView.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.noteIcon = Utils.findRequiredViewAsType(source, R.id.noteIcon, "field 'noteIcon'", ImageView.class);
    target.reminderTag = Utils.findRequiredViewAsType(source, R.id.reminderTag, "field 'reminderTag'", TextView.class);
    target.scheduleTag = Utils.findRequiredViewAsType(source, R.id.scheduleTag, "field 'scheduleTag'", TextView.class);
    target.tagsContainer = Utils.findRequiredView(source, R.id.tagsContainer, "field 'tagsContainer'");
    target.checklistContainer = Utils.findRequiredViewAsType(source, R.id.checklistContainer, "field 'checklistContainer'", LinearLayout.class);
    target.checklistCompletedItems = Utils.findRequiredViewAsType(source, R.id.checklistCompletedItems, "field 'checklistCompletedItems'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteContainer = null;
    target.noteTextView = null;
    target.noteIcon = null;
    target.reminderTag = null;
    target.scheduleTag = null;
    target.tagsContainer = null;
    target.checklistContainer = null;
    target.checklistCompletedItems = null;
  }
}
