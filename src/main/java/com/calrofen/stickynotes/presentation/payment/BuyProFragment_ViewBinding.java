/*
 * Binds the eight view fields of the purchase fragment by id, throwing if any is missing or has
 * the wrong type, and routes clicks on the terms text to onTermsClicked. unbind nulls every field
 * and the target, detaches the terms listener and throws if called a second time.
 */
package com.calrofen.stickynotes.presentation.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class BuyProFragment_ViewBinding implements Unbinder {
  private BuyProFragment target;

  /**
   * The terms view is kept only so unbind can remove its listener.
   */
  private View termsView;

  public BuyProFragment_ViewBinding(final BuyProFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.retryTextView = Utils.findRequiredViewAsType(source, R.id.retryTextView, "field 'retryTextView'", TextView.class);
    target.billingUnsupportedTextView = Utils.findRequiredViewAsType(source, R.id.billingUnsupportedTextView, "field 'billingUnsupportedTextView'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retryButton, "field 'retryButton'", Button.class);
    target.payButton = Utils.findRequiredViewAsType(source, R.id.payButton, "field 'payButton'", Button.class);
    target.labelPriceTag = Utils.findRequiredViewAsType(source, R.id.labelPriceTag, "field 'labelPriceTag'", TextView.class);
    // These two are looked up without a type check because their fields are plain View.
    target.purchaseButtonsView = Utils.findRequiredView(source, R.id.purchaseButtonsView, "field 'purchaseButtonsView'");
    target.labelPending = Utils.findRequiredView(source, R.id.labelPending, "field 'labelPending'");
    termsView = Utils.findRequiredView(source, R.id.textTermsAndConditions, "method 'onTermsClicked'");
    // The debouncing listener drops rapid repeated clicks, so one tap opens the terms only once.
    termsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTermsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BuyProFragment target = this.target;
    // A null target means an earlier unbind, so repeating it is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.retryTextView = null;
    target.billingUnsupportedTextView = null;
    target.retryButton = null;
    target.payButton = null;
    target.labelPriceTag = null;
    target.purchaseButtonsView = null;
    target.labelPending = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
