/*
 * Drives a subscription purchase screen through the Play Billing library: the constructor opens a
 * BillingManager connection with itself as listener, and the listener callbacks turn billing
 * results into calls on a BuyProView. Restored purchases decide the first state. The stored pro
 * flag is synced from them, then the view shows owned or pending, or the presenter queries the
 * subscription's product details. The first offer and first pricing phase of those details become
 * the price label. The fetched ProductDetails is kept in a field, and launchPurchaseFlow and the
 * purchase analytics depend on it. Pro state lives in AppSettings feature flag A, which isPro
 * reads back.
 */
package com.calrofen.stickynotes.presentation.payment;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.calrofen.stickynotes.billing.error.BillingClientNullError;
import com.calrofen.stickynotes.presentation.payment.error.BillingError;

import java.util.List;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

import analytics.AnalyticsTracker;

import events.SubscriptionCheckoutEvent;
import events.SubscriptionOfferShownEvent;
import events.SubscriptionPurchasedEvent;

import formatting.BillingPeriodFormatter;

import logging.ErrorLogger;

import billing.BillingManager;
import billing.BillingProducts;

import analytics.AnalyticsEvents.AnalyticsOrigin;
import analytics.AnalyticsEvents.DialogType;

public class BuyProPresenter implements BillingManager.BillingListener {

    /**
     * Tag sent with the log line written when a product details response arrives.
     */
    private String tag = "BuyProPresenter";
    private AppSettings proStore;
    private BuyProView view;
    private BillingManager billingManager;
    private Context context;
    /**
     * Subscription details from the last matching query result. It is null until then, or after
     * its price could not be read, and launchPurchaseFlow does nothing while it is null.
     */
    private ProductDetails skuDetails;
    /**
     * Origin and entry point are passed unchanged to every subscription analytics event this
     * presenter sends.
     */
    private AnalyticsOrigin origin;
    private DialogType entryPoint;

    /**
     * Screen callbacks called from the billing listener methods below; the presenter holds no UI
     * state of its own.
     */
    public interface BuyProView {
        void onPurchaseSuccess();
        void onCancelled();
        void onAlreadyOwned();
        void showPrice(String price);
        void onBillingUnsupported();
        void showFatalError();
        void showRetry();
        void showPending();
    }

    public BuyProPresenter(Context context, AnalyticsOrigin origin, DialogType entryPoint, BuyProView view) {
        this.context = context;
        billingManager = new BillingManager(context, this);
        proStore = new AppSettings(context, new PreferenceStore());
        this.view = view;
        this.origin = origin;
        this.entryPoint = entryPoint;
        // connect is called last, after the view and store are set, because the billing callbacks
        // it can lead to use both.
        billingManager.connect();
    }

    @Override
    public void onQueryError(int code) {
        // Feature-unsupported is final for the screen. Service and billing unavailability and
        // timeouts count as transient and show retry without logging. Any other code is logged as
        // a BillingError and still offered a retry.
        switch (code) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                view.onBillingUnsupported();
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                view.showRetry();
                break;
            default:
                ErrorLogger.INSTANCE.log(new BillingError(code));
                view.showRetry();
        }
    }

    @Override
    public void onBillingError(int code) {
        // Errors from the purchase flow. Unsupported or unavailable billing and the generic ERROR
        // end in the fatal state, a user cancel goes back to the view, and an already-owned item
        // is taken as ownership.
        switch (code) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ERROR:
                view.showFatalError();
                break;

            case BillingClient.BillingResponseCode.USER_CANCELED:
                view.onCancelled();
                break;

            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                // The flag is set before the view is told, so a view that checks isPro inside
                // onAlreadyOwned sees true.
                proStore.enableFeatureFlagA();
                view.onAlreadyOwned();
                break;

            default:
                ErrorLogger.INSTANCE.log(new BillingError(code));
                view.showFatalError();
        }
    }

    @Override
    public void onConnectionError(int code) {
        // Same split as onQueryError, with SERVICE_DISCONNECTED also counted as a transient retry
        // case that is not logged.
        switch (code) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                view.onBillingUnsupported();
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                view.showRetry();
                break;
            default:
                ErrorLogger.INSTANCE.log(new BillingError(code));
                view.showRetry();
        }
    }

    @Override
    public void onPurchasesRestored(List<Purchase> purchases) {
        // The flag must be synced first because isPro on the next line reads it. An empty list
        // clears the flag, so a user with no purchases falls through to the product query, whose
        // result arrives in onSkuDetailsResponse.
        handlePurchases(purchases);
        if (isPro()) {
            view.onAlreadyOwned();
        } else if (hasPendingPurchase(purchases)) {
            view.showPending();
        } else {
            BuyProPresenter presenter  = this;
            billingManager.queryProductDetails(BillingClient.SkuType.SUBS, BillingProducts.Companion.getProSubscriptionId(),
                    presenter::onSkuDetailsResponse);
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // If the updated list leaves the user neither pro nor pending, no view method is called at
        // all.
        handlePurchases(purchases);
        if (isPro()) {
            // The purchase event is tracked only when details were loaded here, which means
            // showPrice was called for this subscription by this presenter.
            if (skuDetails != null) {
                AnalyticsTracker.INSTANCE.track(new SubscriptionPurchasedEvent(origin, entryPoint));
            }
            view.onPurchaseSuccess();
        } else if (hasPendingPurchase(purchases)) {
            view.showPending();
        }
    }

    @Override
    public void onBillingClientNull() {
        ErrorLogger.INSTANCE.log(new BillingClientNullError());
        view.showRetry();
    }

    @Override
    public void onRetryConnection() {
        // Re-reads the purchase list through the manager instead of opening a new connection.
        billingManager.queryPurchases();
    }

    public void reconnect() {
        billingManager.connect();
    }

    public void launchPurchaseFlow(Activity activity) {
        // Does nothing until product details are loaded. It uses the token of the first
        // subscription offer, the same offer whose first pricing phase supplied the shown price,
        // and tracks checkout after handing off to the manager.
        if (skuDetails != null ) {
            billingManager.launchSubscriptionFlow(activity, skuDetails,
                    skuDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
            AnalyticsTracker.INSTANCE.track(new SubscriptionCheckoutEvent(origin, entryPoint));
        }
    }

    public boolean isPro() {
        // Reads feature flag A, which handlePurchases and the ITEM_ALREADY_OWNED branch write.
        return proStore.isFeatureFlagAEnabled();
    }

    public void disconnect() {
        billingManager.endConnection();
    }

    /**
     * Callback for the details query. The list arrives untyped and is cast to ProductDetails only
     * in the OK case.
     */
    private void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {
        int responseCode = result.getResponseCode();
        // Every response code is logged before branching, OK included.
        ErrorLogger.INSTANCE.log(tag, "queryskudetails received: " + responseCode);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                view.onBillingUnsupported();
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                view.showRetry();
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ERROR:
                view.showRetry();
                break;
            case BillingClient.BillingResponseCode.OK:
                // If the list holds the subscription id more than once, the last matching entry
                // decides: its details are kept if its price can be read, otherwise the field ends
                // null.
                for (ProductDetails productDetails : (List<ProductDetails>) skuDetailsList) {
                    if (BillingProducts.Companion.getProSubscriptionId().equals(productDetails.getProductId())) {
                        skuDetails = productDetails;
                        try {
                            // Label is the first offer's first pricing phase: formatted price, a
                            // slash, then its billing period through BillingPeriodFormatter. For
                            // example, a phase priced 4.99 with period P1M gives "4.99/" followed
                            // by the formatter's text for P1M.
                            String monthlyPrice = skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases()
                                    .getPricingPhaseList().get(0).getFormattedPrice() + "/"
                                    + (new BillingPeriodFormatter()).format(context,
                                    skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases()
                                            .getPricingPhaseList().get(0).getBillingPeriod());
                            view.showPrice(monthlyPrice);
                        } catch (NullPointerException | IndexOutOfBoundsException e) {
                            // A null offer list or an empty offer or phase list clears the
                            // details, so launchPurchaseFlow stays inert and the view is asked to
                            // retry below.
                            skuDetails = null;
                        }
                    }
                }
                // The shown-offer event fires only if details survived; otherwise no product
                // matched or its price failed, and retry is shown instead.
                if (skuDetails != null) {
                    AnalyticsTracker.INSTANCE.track(new SubscriptionOfferShownEvent(origin, entryPoint));
                } else {
                    view.showRetry();
                }
                break;
            default:
                ErrorLogger.INSTANCE.log(new BillingError(responseCode));
                view.showRetry();
        }
    }

    private boolean hasPendingPurchase(List<Purchase> purchases) {
        // Only the subscription id in PENDING state counts here, while handlePurchases accepts any
        // id in getProProductIds; an empty list gives false.
        if (purchases.size() > 0) {

            for (Purchase purchase : purchases) {
                for (String sku : purchase.getProducts()) {
                    if (BillingProducts.Companion.getProSubscriptionId().equals(sku)
                            &&  purchase.getPurchaseState()==Purchase.PurchaseState.PENDING) return true;
                }
            }
        }
        return false;
    }

    // Updates the stored pro state and returns whether it changed.
    private boolean handlePurchases(List<Purchase> purchases) {
        // Snapshot taken before any write so the return value can report a change. Flag off plus
        // one PURCHASED pro purchase sets it and returns true; the same list with the flag already
        // on returns false.
        boolean isProBeforeUpdate = proStore.isFeatureFlagAEnabled();
        // A non-empty list never clears the flag: if no entry is a PURCHASED pro product, the old
        // value stays and false is returned.
        if (purchases.size() != 0) {
            for (Purchase purchase : purchases) {
                for (String sku : purchase.getProducts()) {
                    if (BillingProducts.Companion.getProProductIds().contains(sku)
                            && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        proStore.enableFeatureFlagA();
                        return !isProBeforeUpdate;
                    }
                }
            }
        } else {
            // Only an entirely empty list resets the flag, returning true when it had been on.
            proStore.resetFeatureFlagA();
            return isProBeforeUpdate;
        }
        return false;
    }
}
