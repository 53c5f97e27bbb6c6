/*
 * Binds RemoveAdsActivity's annotated views and click handlers against a root view, and undoes
 * both in unbind. The constructor looks up each required id in the source view, assigns it to the
 * matching public field of the activity, and attaches debounced click listeners that call
 * onAcceptPro or onRejectPro. The views that carry listeners are kept so unbind can detach them.
 * unbind may run only once; it clears the activity's fields and those listeners.
 */
package com.calrofen.stickynotes.presentation.removeads;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;

public class RemoveAdsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind fails on that null.
   */
  private RemoveAdsActivity target;

  private View upgradeButton;
  private View acceptProButton;
  private View rejectProButton;

  public RemoveAdsActivity_ViewBinding(final RemoveAdsActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, if the layout lacks that id or holds a
    // view of another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.retryTextView = Utils.findRequiredViewAsType(source, R.id.retryTextView, "field 'retryTextView'", TextView.class);
    target.promoLabel = Utils.findRequiredViewAsType(source, R.id.promoLabel, "field 'promoLabel'", TextView.class);
    target.labelPending = Utils.findRequiredViewAsType(source, R.id.labelPending, "field 'labelPending'", TextView.class);
    target.billingUnsupportedTextView = Utils.findRequiredViewAsType(source, R.id.billingUnsupportedTextView, "field 'billingUnsupportedTextView'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retryButton, "field 'retryButton'", Button.class);
    target.payButton = Utils.findRequiredViewAsType(source, R.id.payButton, "field 'payButton'", Button.class);
    target.promoButtons = Utils.findRequiredView(source, R.id.promoButtons, "field 'promoButtons'");
    target.promoContainer = Utils.findRequiredViewAsType(source, R.id.promoContainer, "field 'promoContainer'", LinearLayout.class);
    target.promoMissingContainer = Utils.findRequiredView(source, R.id.promoMissingContainer, "field 'promoMissingContainer'");
    View view;
    // buttonUpgradeToPro is both a bound field and a click target; acceptPro and rejectPro below
    // are click targets only, with no field.
    view = Utils.findRequiredView(source, R.id.buttonUpgradeToPro, "field 'buttonUpgradeToPro' and method 'onAcceptPro'");
    target.buttonUpgradeToPro = view;
    upgradeButton = view;
    // The debouncing listener ignores repeat clicks delivered before it re-enables itself, so a
    // fast double tap runs onAcceptPro once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptPro();
      }
    });
    view = Utils.findRequiredView(source, R.id.acceptPro, "method 'onAcceptPro'");
    acceptProButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptPro();
      }
    });
    view = Utils.findRequiredView(source, R.id.rejectPro, "method 'onRejectPro'");
    rejectProButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRejectPro();
      }
    });
  }

  @Override
  public void unbind() {
    RemoveAdsActivity target = this.target;
    // Guards against a double unbind; the stored target is cleared before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.retryTextView = null;
    target.promoLabel = null;
    target.labelPending = null;
    target.billingUnsupportedTextView = null;
    target.retryButton = null;
    target.payButton = null;
    target.promoButtons = null;
    target.promoContainer = null;
    target.promoMissingContainer = null;
    target.buttonUpgradeToPro = null;

    // Listeners are removed so the views no longer hold the activity through these anonymous
    // listeners.
    upgradeButton.setOnClickListener(null);
    upgradeButton = null;
    acceptProButton.setOnClickListener(null);
    acceptProButton = null;
    rejectProButton.setOnClickListener(null);
    rejectProButton = null;
  }
}
