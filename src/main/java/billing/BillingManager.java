/*
 * Manages the connection and purchase flow around one BillingClient and reports every outcome to a
 * BillingListener. connect opens the service and, on OK, calls onRetryConnection so the listener
 * can call queryPurchases. queryPurchases fetches subscriptions and then one-time products into
 * one list, acknowledges them and passes the list to onPurchasesRestored. queryProductDetails
 * finds a product for the two launch methods, and purchases completed in the Play sheet come back
 * through onPurchasesUpdated, where they are acknowledged as well. Each public call first checks
 * for a client and calls onBillingClientNull when there is none.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the Play BillingClient for the purchase screens: connects, restores the account's
 * purchases (subscriptions and one-time products together), looks up a product, launches the
 * purchase sheet and acknowledges what was bought. Results go to the BillingListener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingListener {
        void onQueryError(int code);

        /**
         * Covers a failed launch, a launch without product details, and any purchase update that
         * is not OK, so a user who cancels the sheet arrives here with USER_CANCELED.
         */
        void onBillingError(int code);

        /**
         * Receives Play's code when setup fails, or SERVICE_DISCONNECTED when the service drops.
         * Reconnecting means calling connect again, because nothing here retries on its own.
         */
        void onConnectionError(int code);

        void onPurchasesRestored(List<Purchase> purchases);

        void onPurchasesUpdated(List<Purchase> purchases);

        void onBillingClientNull();

        /** The connection is ready: the listener asks for the purchases. */
        void onRetryConnection();
    }

    private final BillingListener listener;
    private BillingClient billingClient;

    public BillingManager(Context context, BillingListener listener) {
        this.listener = listener;
        // Registers this manager as the PurchasesUpdatedListener, so results from the purchase
        // sheet come back to onPurchasesUpdated.
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    public void connect() {
        if (billingClient == null) {
            listener.onBillingClientNull();
            return;
        }
        // startConnection returns at once and reports through these callbacks. Queries should wait
        // for onRetryConnection, which is why the OK path hands control to the listener instead of
        // querying here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onRetryConnection();
                } else {
                    listener.onConnectionError(result.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.onConnectionError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
            }
        });
    }

    /**
     * Releases the service connection. After this, connect must run again before any query or
     * launch.
     */
    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    public void queryPurchases() {
        if (billingClient == null) {
            listener.onBillingClientNull();
            return;
        }
        // Both callbacks fill this one list. The in-app query starts only after the subscription
        // query returns OK, so the list is complete when it is passed on. For example, one
        // subscription and two one-time purchases are restored as a list of three, with the
        // subscription first.
        List<Purchase> all = new ArrayList<>();
        billingClient.queryPurchasesAsync(purchasesOf(BillingClient.ProductType.SUBS), (subsResult, subs) -> {
            if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // A failed subscription query ends the restore here: the in-app query never runs
                // and onPurchasesRestored is not called.
                listener.onQueryError(subsResult.getResponseCode());
                return;
            }
            all.addAll(subs);
            billingClient.queryPurchasesAsync(purchasesOf(BillingClient.ProductType.INAPP), (inappResult, inapp) -> {
                if (inappResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onQueryError(inappResult.getResponseCode());
                    return;
                }
                all.addAll(inapp);
                // Restored purchases are acknowledged too, which covers a purchase left
                // unacknowledged in an earlier session. Acknowledgement runs asynchronously, so
                // the list passed on below still shows each purchase's earlier isAcknowledged
                // value.
                acknowledge(all);
                listener.onPurchasesRestored(all);
            });
        });
    }

    private static QueryPurchasesParams purchasesOf(String productType) {
        return QueryPurchasesParams.newBuilder().setProductType(productType).build();
    }

    /**
     * skuType must be a BillingClient.ProductType value such as SUBS or INAPP. The result goes
     * straight to responseListener, not to the BillingListener.
     */
    public void queryProductDetails(String skuType, String productId, ProductDetailsResponseListener responseListener) {
        if (billingClient == null) {
            listener.onBillingClientNull();
            return;
        }
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(skuType).build();
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                responseListener);
    }

    /**
     * offerToken selects which base plan or offer of productDetails is bought.
     */
    public void launchSubscriptionFlow(Activity activity, ProductDetails productDetails, String offerToken) {
        launch(activity, BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).setOfferToken(offerToken).build());
    }

    /** Without product details (none were found) the purchase can't start: reported as an error. */
    public void launchPurchaseFlow(Activity activity, ProductDetails productDetails) {
        if (productDetails == null) {
            listener.onBillingError(BillingClient.BillingResponseCode.ERROR);
            return;
        }
        launch(activity, BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());
    }

    /**
     * launchBillingFlow only opens the sheet. Its code covers the launch alone, and the outcome of
     * the purchase arrives later in onPurchasesUpdated.
     */
    private void launch(Activity activity, BillingFlowParams.ProductDetailsParams params) {
        if (billingClient == null) {
            listener.onBillingClientNull();
            return;
        }
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.onBillingError(result.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // An OK result with a null list is reported as an error rather than as an empty update.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            acknowledge(purchases);
            listener.onPurchasesUpdated(purchases);
        } else {
            listener.onBillingError(result.getResponseCode());
        }
    }

    /** Play refunds a purchase that is not acknowledged within three days. */
    private void acknowledge(List<Purchase> purchases) {
        // Only completed purchases that are not yet acknowledged are sent. PENDING purchases wait
        // for a later update or restore after they become PURCHASED. Acknowledgement results are
        // ignored, so a failed acknowledgement is retried only by the next queryPurchases or
        // purchase update.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        ackResult -> { });
            }
        }
    }
}
