/*
 * Finds a row's root view and label TextView by id and stores them in the holder, throwing with
 * the field name when either is missing.
 */
package com.calrofen.stickynotes.presentation.help.legal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class LegalItemViewHolder_ViewBinding implements Unbinder {
  private LegalItemViewHolder target;

  public LegalItemViewHolder_ViewBinding(LegalItemViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.legalItemTextView = Utils.findRequiredViewAsType(source, R.id.legalItemTextView, "field 'legalItemTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LegalItemViewHolder target = this.target;
    // Nulling target first makes any later unbind fail this check, and clearing the fields drops
    // the holder's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.legalItemTextView = null;
  }
}
