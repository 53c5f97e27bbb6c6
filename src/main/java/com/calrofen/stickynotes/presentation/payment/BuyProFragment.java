/*
 * Purchase screen that BuyProPresenter drives through the BuyProView callbacks. onCreate decodes
 * the two origins from the arguments, and onViewCreated shows progress and wires the retry button.
 * onActivityCreated then builds the presenter with this fragment as its view. From there the
 * presenter reports a price, which reveals the buy buttons and wires pay, or unsupported billing,
 * retryable or fatal errors, a pending purchase, a cancellation or a success. On success,
 * already-owned and every resume, the host activity switches to the success screen only if the
 * presenter confirms pro. onDestroyView disconnects the presenter.
 */
package com.calrofen.stickynotes.presentation.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.keyboard.UrlOpener;

import base.BaseFragment;

import analytics.AnalyticsEvents;

import com.fourtwentyfour.noteit.R;

public class BuyProFragment extends BaseFragment implements BuyProPresenter.BuyProView {

  private AnalyticsEvents.DialogType purchaseOrigin;
  private AnalyticsEvents.AnalyticsOrigin origin;

  @BindView(R.id.progressBar)
  public ProgressBar progressBar;
  @BindView(R.id.retryTextView)
  public TextView retryTextView;
  @BindView(R.id.billingUnsupportedTextView)
  public TextView billingUnsupportedTextView;
  @BindView(R.id.retryButton)
  public Button retryButton;
  @BindView(R.id.payButton)
  public Button payButton;
  @BindView(R.id.labelPriceTag)
  public TextView labelPriceTag;
  @BindView(R.id.purchaseButtonsView)
  public View purchaseButtonsView;
  @BindView(R.id.labelPending)
  public View labelPending;
  private BuyProPresenter presenter;

  /**
   * Hiding the buttons keeps pay out of reach while the flow runs, until onCancelled or another
   * callback changes the view again.
   */
  private void onPayClick(View ignored) {
    progressBar.setVisibility(View.VISIBLE);
    purchaseButtonsView.setVisibility(View.GONE);
    presenter.launchPurchaseFlow(getActivity());
  }

  private void onRetryClick(View ignored) {
    progressBar.setVisibility(View.VISIBLE);
    retryButton.setVisibility(View.GONE);
    retryTextView.setVisibility(View.GONE);
    // The presenter answers the reconnect through the same callbacks, so progress stays up until
    // showPrice or an error arrives.
    presenter.reconnect();
  }

  @OnClick(R.id.textTermsAndConditions)
  public void onTermsClicked() {
    UrlOpener.openUrl(this.getContext(), getString(R.string.terms_and_conditions_url));
  }

  public static BuyProFragment newInstance(AnalyticsEvents.AnalyticsOrigin origin, AnalyticsEvents.DialogType purchaseOrigin) {
    Bundle args = new Bundle();
    // Uses the same keys and enum-name encoding as BuyProActivity.start. onCreate reads them back.
    args.putString("ORIGIN", origin.name());
    args.putString("PURCHASE_ORIGIN", purchaseOrigin.name());

    BuyProFragment fragment = new BuyProFragment();
    fragment.setArguments(args);

    return fragment;
  }

  // Lifecycle callback that creates the purchase presenter.
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The click handlers, onDestroyView and the pro checks all use presenter, so it must be set before any of
    // them run.
    presenter = new BuyProPresenter(getContext(), origin, purchaseOrigin, this);
  }

  // Lifecycle callback that reads both origins from the arguments.
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // get returns Object, so the stored name string is cast back before valueOf.
      origin = AnalyticsEvents.AnalyticsOrigin.valueOf((String) getArguments().get("ORIGIN"));
      purchaseOrigin = AnalyticsEvents.DialogType.valueOf((String) getArguments().get("PURCHASE_ORIGIN"));
    }
  }

  // Lifecycle callback that disconnects the presenter.
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    presenter.disconnect();
  }

  @Override
  public void onPurchaseSuccess() {
    // isAdded skips the switch once the fragment has left its activity, and the isPro check means
    // a success callback alone is not enough.
    if (isAdded() && presenter.isPro()) {
      ((BuyProActivity) getActivity()).showPaymentSuccess();
    }
  }

  @Override
  public void onCancelled() {
    if (!isViewActive()) return; // a late billing answer after the screen is gone
    progressBar.setVisibility(View.GONE);
    purchaseButtonsView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAlreadyOwned() {
    // An already-owned result follows the same path as a new purchase.
    if (isAdded() && presenter.isPro()) {
      ((BuyProActivity) getActivity()).showPaymentSuccess();
    }
  }

  /**
   * Unlike the other view callbacks this has no isViewActive check, so exceptions from updating
   * the views are caught and printed instead. A null price falls back to the generic buy label,
   * and the pay listener is attached only here, so pay does nothing before a price arrives.
   */
  @Override
  public void showPrice(String priceString) {
    try {
      if (priceString == null) {
        labelPriceTag.setText(R.string.payment_buy);
      } else {
        labelPriceTag.setText(priceString);
      }
      progressBar.setVisibility(View.GONE);
      purchaseButtonsView.setVisibility(View.VISIBLE);

      payButton.setOnClickListener(this::onPayClick);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onBillingUnsupported() {
    if (!isViewActive()) return;
    progressBar.setVisibility(View.GONE);
    // The purchase buttons stay hidden, so no purchase can start on this screen.
    billingUnsupportedTextView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showFatalError() {
    if (!isViewActive()) return;
    progressBar.setVisibility(View.GONE);
    retryButton.setVisibility(View.VISIBLE);
    retryTextView.setVisibility(View.VISIBLE);
    // A fatal error also hides the purchase buttons, while showRetry leaves their visibility
    // unchanged.
    purchaseButtonsView.setVisibility(View.GONE);
  }

  @Override
  public void showRetry() {
    if (!isViewActive()) return;
    progressBar.setVisibility(View.GONE);
    retryButton.setVisibility(View.VISIBLE);
    retryTextView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showPending() {
    if (!isViewActive()) return;
    progressBar.setVisibility(View.GONE);
    purchaseButtonsView.setVisibility(View.GONE);
    // The buttons stay hidden, so the pending label is the only thing left on screen.
    labelPending.setVisibility(View.VISIBLE);
  }

  // Lifecycle callback that moves on when the user is already pro.
  @Override
  public void onResume() {
    super.onResume();

    // A user who became pro while away is sent straight to the success screen.
    if (isAdded() && presenter.isPro()) {
      ((BuyProActivity) getActivity()).showPaymentSuccess();
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_buy_pro;
  }

  @Override
  public String getScreenName() {
    return "buy_pro";
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);
    // Progress stays visible until the presenter reports a price, a state or an error.
    progressBar.setVisibility(View.VISIBLE);

    retryButton.setOnClickListener(this::onRetryClick);
  }
}
