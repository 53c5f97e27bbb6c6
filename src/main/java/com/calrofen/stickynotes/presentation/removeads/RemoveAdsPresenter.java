/*
 * Runs the one-time remove-ads purchase for a RemoveAdsView over a BillingManager connection
 * opened in the constructor. It follows the same path as the subscription presenter, but for an
 * in-app product. Restored purchases sync feature flag B, then the view shows owned or pending, or
 * a product details query runs and a found product's one-time price goes to showPrice. The stored
 * ProductDetails gates the checkout and offer analytics. When no price can be read,
 * showPrice(null) is sent so the screen can still offer purchase with a default label.
 */
package com.calrofen.stickynotes.presentation.removeads;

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

import events.RemoveAdsCheckoutEvent;
import events.RemoveAdsOfferShownEvent;
import events.RemoveAdsPurchasedEvent;

import logging.ErrorLogger;

import billing.BillingManager;
import billing.BillingProducts;

public class RemoveAdsPresenter implements BillingManager.BillingListener {

    /**
     * Package-visible view that every callback below reports to.
     */
    RemoveAdsView view;
    private AppSettings proStore;
    private BillingManager billingManager;
    private Context context;
    /**
     * Remove-ads product details from the last matching query result, or null when none matched or
     * its price was unreadable.
     */
    private ProductDetails skuDetails;

    public interface RemoveAdsView {
        void onPurchaseSuccess();
        void onCancelled();
        void onAlreadyOwned();
        void showPrice(String price);
        void onBillingUnsupported();
        void showFatalError();
        void showRetry();
        void showPending();
    }

    public RemoveAdsPresenter(Context context, RemoveAdsView view) {
        this.context = context;
        billingManager = new BillingManager(context, this);
        proStore = new AppSettings(context, new PreferenceStore());
        this.view = view;
        // connect comes last so the view and store are set before any billing callback uses them.
        billingManager.connect();
    }

    @Override
    public void onQueryError(int code) {
        // Unsupported is final; service or billing unavailability shows retry without logging.
        // Every other code, SERVICE_TIMEOUT included since it has no case here, is logged and also
        // shows retry.
        switch (code) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                view.onBillingUnsupported();
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                view.showRetry();
                break;
            default:
                ErrorLogger.INSTANCE.log(new BillingError(code));
                view.showRetry();
                break;
        }
    }

    @Override
    public void onBillingError(int code) {
        // ERROR has no case of its own, so like any unlisted code it is logged in the default
        // branch before the fatal state.
        switch (code) {
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                // Flag B is set before onAlreadyOwned, so the activity's isPro check there passes
                // and it finishes with success.
                proStore.enableFeatureFlagB();
                view.onAlreadyOwned();
                break;

            case BillingClient.BillingResponseCode.USER_CANCELED:
                view.onCancelled();
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                view.showFatalError();
                break;

            default:
                ErrorLogger.INSTANCE.log(new BillingError(code));
                view.showFatalError();
        }
    }

    @Override
    public void onConnectionError(int code) {
        // Here ERROR and SERVICE_DISCONNECTED both count as transient and show retry without
        // logging.
        switch (code) {
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                view.onBillingUnsupported();
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ERROR:
                view.showRetry();
                break;
            default:
                ErrorLogger.INSTANCE.log(new BillingError(code));
                view.showRetry();
                break;
        }
    }

    @Override
    public void onPurchasesRestored(List<Purchase> purchases) {
        // The flag sync must come before isPro. An empty list resets the flag, so a user with no
        // purchases leads to the product query.
        handlePurchases(purchases);
        if (isPro()) {
            view.onAlreadyOwned();
        } else if (hasPendingPurchase(purchases)) {
            view.showPending();
        } else {
            RemoveAdsPresenter presenter  = this;
            // INAPP because this is a one-time product; the result comes back in
            // onSkuDetailsResponse.
            billingManager.queryProductDetails(BillingClient.SkuType.INAPP, BillingProducts.Companion.getRemoveAdsProductId(),
                    presenter::onSkuDetailsResponse);
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        handlePurchases(purchases);
        if (isPro()) {
            // Tracked only if details were loaded, meaning this presenter showed the product's
            // price; when the user is neither owner nor pending, no view call is made.
            if (skuDetails != null) {
                AnalyticsTracker.INSTANCE.track(new RemoveAdsPurchasedEvent());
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
        // Re-reads purchases instead of reconnecting.
        billingManager.queryPurchases();
    }

    public void reconnect() {
        billingManager.connect();
    }

    public void launchPurchaseFlow(Activity activity) {
        billingManager.launchPurchaseFlow(activity, skuDetails);
        // The checkout event is tracked only when product details were loaded.
        if (skuDetails != null) {
            AnalyticsTracker.INSTANCE.track(new RemoveAdsCheckoutEvent());
        }
    }

    public boolean isPro() {
        // Reads feature flag B, written by handlePurchases and the ITEM_ALREADY_OWNED branch.
        return proStore.isFeatureFlagBEnabled();
    }

    public void disconnect() {
        billingManager.endConnection();
    }

    private void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {
        int responseCode = result.getResponseCode();
        // Codes are not logged on arrival here; only unlisted codes are logged, through the
        // default branch.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ERROR:
                view.showRetry();
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                view.onBillingUnsupported();
                break;
            case BillingClient.BillingResponseCode.OK:
                // Unchecked cast of the untyped list, done only for OK; the last entry with the
                // remove-ads id decides the result.
                for (ProductDetails productDetails : (List<ProductDetails>) skuDetailsList) {
                    if (BillingProducts.Companion.getRemoveAdsProductId().equals(productDetails.getProductId())) {
                        skuDetails = productDetails;
                        try {
                            // getOneTimePurchaseOfferDetails can be null for a product without a
                            // one-time offer, and the resulting NullPointerException clears the
                            // details.
                            String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                            view.showPrice(price);
                        } catch (NullPointerException e) {
                            skuDetails = null;
                        }
                    }
                }
                if (skuDetails != null) {
                    AnalyticsTracker.INSTANCE.track(new RemoveAdsOfferShownEvent());
                } else {
                    // With no usable product the screen still gets a pay button with its default
                    // label, whereas the subscription presenter asks for a retry.
                    view.showPrice(null);
                }
                break;
            default:
                ErrorLogger.INSTANCE.log(new BillingError(responseCode));
                view.showRetry();
                break;
        }
    }

    private boolean hasPendingPurchase(List<Purchase> purchases) {
        // Only PENDING purchases of the remove-ads id count; an empty list gives false.
        if (purchases.size() > 0) {

            for (Purchase purchase : purchases) {
                for (String sku : purchase.getProducts()) {
                    if (BillingProducts.Companion.getRemoveAdsProductId().equals(sku)
                            &&  purchase.getPurchaseState()==Purchase.PurchaseState.PENDING) return true;
                }
            }
        }
        return false;
    }

    // Updates the stored remove-ads state and returns whether it changed.
    private boolean handlePurchases(List<Purchase> purchases) {
        // Worked case: flag off plus one PURCHASED remove-ads purchase sets the flag and returns
        // true; the same list with the flag already on returns false.
        boolean isProBeforeUpdate = proStore.isFeatureFlagBEnabled();
        // A non-empty list without a PURCHASED remove-ads entry leaves the flag unchanged and
        // returns false; only an empty list resets it, returning the old value.
        if (purchases.size() != 0) {
            for (Purchase purchase : purchases) {
                for (String sku : purchase.getProducts()) {
                    if (BillingProducts.Companion.getRemoveAdsProductId().equals(sku)
                            && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                        proStore.enableFeatureFlagB();
                        return !isProBeforeUpdate;
                    }
                }
            }
        } else {
            proStore.resetFeatureFlagB();
            return isProBeforeUpdate;
        }
        return false;
    }
}
