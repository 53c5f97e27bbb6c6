/*
 * Wires the success screen's buttonStart to onFinishClicked through a debounced listener and keeps
 * the view so unbind can remove that listener. unbind may run only once and throws on a second
 * call.
 */
package com.calrofen.stickynotes.presentation.removeads;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class RemoveAdsSuccessActivity_ViewBinding implements Unbinder {
  private RemoveAdsSuccessActivity target;

  private View startButton;

  public RemoveAdsSuccessActivity_ViewBinding(final RemoveAdsSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Bound only as a click target, not a field; the layout must contain buttonStart or the lookup
    // fails.
    view = Utils.findRequiredView(source, R.id.buttonStart, "method 'onFinishClicked'");
    startButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RemoveAdsSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    startButton.setOnClickListener(null);
    startButton = null;
  }
}
