/*
 * Binds the fragment's switch and label fields from the root view by id, failing if either id is
 * missing or has the wrong type. unbind nulls both fields and the target, so a second call throws.
 */
package com.calrofen.stickynotes.presentation.notesync;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class NoteSyncFragment_ViewBinding implements Unbinder {
  private NoteSyncFragment target;

  public NoteSyncFragment_ViewBinding(NoteSyncFragment target, View source) {
    this.target = target;

    target.noteSyncSwitch = Utils.findRequiredViewAsType(source, R.id.noteSyncSwitch, "field 'noteSyncSwitch'", Switch.class);
    target.noteSyncLabel = Utils.findRequiredViewAsType(source, R.id.noteSyncLabel, "field 'noteSyncLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteSyncFragment target = this.target;
    // The null target marks an earlier unbind, which is why the reference is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteSyncSwitch = null;
    target.noteSyncLabel = null;
  }
}
