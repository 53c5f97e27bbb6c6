/*
 * Fills LegalHelpActivity's RecyclerView field from a view tree and clears it on unbind. The
 * lookup throws with a message naming the field if the id is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.calrofen.stickynotes.presentation.help.legal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class LegalHelpActivity_ViewBinding implements Unbinder {
  private LegalHelpActivity target;

  public LegalHelpActivity_ViewBinding(LegalHelpActivity target, View source) {
    this.target = target;

    target.legalRecyclerView = Utils.findRequiredViewAsType(source, R.id.legalRecyclerView, "field 'legalRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LegalHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalRecyclerView = null;
  }
}
