/*
 * Wires the start button of the success fragment to onButtonClicked through a debouncing listener,
 * and sets no fields on the fragment. unbind detaches that listener, clears the stored view and
 * target, and throws if called twice.
 */
package com.calrofen.stickynotes.presentation.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class PaymentSuccessFragment_ViewBinding implements Unbinder {
  private PaymentSuccessFragment target;

  private View buttonView;

  public PaymentSuccessFragment_ViewBinding(final PaymentSuccessFragment target, View source) {
    this.target = target;

    buttonView = Utils.findRequiredView(source, R.id.buttonStart, "method 'onButtonClicked'");
    // Debouncing drops rapid repeated taps, so login is not opened twice.
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener releases the anonymous class's reference to the fragment.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
