/*
 * Screen for the one-time remove-ads purchase, offering either a pro-upgrade promo or the direct
 * purchase, driven by RemoveAdsPresenter through the RemoveAdsView callbacks. The presenter is
 * created in onCreate and starts billing at once. Its callbacks then toggle the progress, retry,
 * pending, unsupported and pay views. The pay button gets its click handler only once a price has
 * arrived. Whenever the remove-ads flag is seen set, the screen opens the success screen and
 * finishes, and it checks this again on resume.
 */
package com.calrofen.stickynotes.presentation.removeads;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.payment.BuyProActivity;

import analytics.AnalyticsEvents.AnalyticsOrigin;
import analytics.AnalyticsEvents.DialogType;

public class RemoveAdsActivity extends BaseActivity implements RemoveAdsPresenter.RemoveAdsView {

    @BindView(R.id.promoButtons)
    public View promoButtons;
    @BindView(R.id.promoContainer)
    public LinearLayout promoContainer;
    @BindView(R.id.payButton)
    public Button payButton;
    @BindView(R.id.billingUnsupportedTextView)
    public TextView billingUnsupportedTextView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.promoLabel)
    public TextView promoLabel;
    @BindView(R.id.labelPending)
    public TextView labelPending;
    @BindView(R.id.retryButton)
    public Button retryButton;
    @BindView(R.id.retryTextView)
    public TextView retryTextView;
    @BindView(R.id.promoMissingContainer)
    public View promoMissingContainer;
    @BindView(R.id.buttonUpgradeToPro)
    public View buttonUpgradeToPro;

    private RemoveAdsPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remove_ads;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so the tint is applied on those versions
        // only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }

        // Views are used right after super.onCreate, so they must already be bound by then; the
        // presenter starts connecting as it is built.
        presenter = new RemoveAdsPresenter(this, this);
        retryButton.setOnClickListener(this::onRetryClicked);
    }

    @Override
    public String getScreenName() {
        return "remove_ads";
    }

    @Override
    public void showFatalError() {
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        retryTextView.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
        promoMissingContainer.setVisibility(View.GONE);
        buttonUpgradeToPro.setVisibility(View.GONE);
    }

    private void onRetryClicked(View v) {
        // Restores the loading look before reconnecting; the presenter's next callback replaces
        // it.
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        retryTextView.setVisibility(View.GONE);
        presenter.reconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the billing connection the presenter opened in onCreate.
        presenter.disconnect();
    }

    @Override
    public void showPrice(String price) {
        // A null price, sent when product details could not be read, keeps the default buy label.
        // The click handler is attached here, so the pay button does nothing before the first
        // price.
        if (price == null) {
            payButton.setText(R.string.payment_buy);
        } else {
            payButton.setText(price);
        }

        progressBar.setVisibility(View.GONE);
        promoButtons.setVisibility(View.VISIBLE);

        payButton.setOnClickListener(this::onPayClicked);
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onAlreadyOwned() {
        // Both ownership callbacks re-check the stored flag before leaving the screen.
        if(presenter.isPro()) finishWithSuccess();
    }

    @Override
    public void onPurchaseSuccess() {
        if(presenter.isPro()) finishWithSuccess();
    }

    @Override
    public void onBillingUnsupported() {
        progressBar.setVisibility(View.GONE);
        billingUnsupportedTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRetry() {
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        retryTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPending() {
        // Hides all purchase controls and the progress bar, leaving only the pending label
        // visible.
        promoLabel.setText(R.string.promo_remove_ads_forever);
        promoContainer.setVisibility(View.GONE);
        promoButtons.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        buttonUpgradeToPro.setVisibility(View.GONE);
        promoMissingContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        labelPending.setVisibility(View.VISIBLE);

    }

    private void onPayClicked(View v) {
        presenter.launchPurchaseFlow(this);
    }

    /**
     * Opens the success screen and finishes this one, so Back does not return here.
     */
    private void finishWithSuccess() {
        RemoveAdsSuccessActivity.start(this);
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RemoveAdsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both the promo's accept button and the upgrade button hand over to the subscription screen
     * with origin app and dialog type remove_ads, then close this screen.
     */
    @OnClick({R.id.buttonUpgradeToPro, R.id.acceptPro})
    public void onAcceptPro() {
        BuyProActivity.start(this, AnalyticsOrigin.app, DialogType.remove_ads);
        finish();
    }

    @OnClick(R.id.rejectPro)
    public void onRejectPro() {
        // Switches from the promo to the direct offer: promo hidden, pay and upgrade buttons
        // shown. The pay button still has no handler until showPrice runs.
        promoLabel.setText(R.string.promo_remove_ads_forever);
        promoContainer.setVisibility(View.GONE);
        promoButtons.setVisibility(View.GONE);
        payButton.setVisibility(View.VISIBLE);
        buttonUpgradeToPro.setVisibility(View.VISIBLE);
        promoMissingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes at once whenever the flag is already set when the screen comes back to the
        // foreground.
        if (presenter.isPro()) {
            finishWithSuccess();
        }
    }
}
