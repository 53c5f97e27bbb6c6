// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing 7), which needs the
// Play Store. It answers unpaid: every product asked for is known with a price, the account owns
// nothing, and a purchase sheet stays open until a test's own call ends it (finishPurchaseFlow,
// addPurchase). Results reach the listeners on the main thread, after the call returns.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The purchases of this device's account, per application. */
    private static final Map<Context, List<Purchase>> accounts = new WeakHashMap<>();
    /** The client whose purchase sheet is open, and the product it sells, per application. */
    private static final Map<Context, BillingClient> openSheets = new WeakHashMap<>();

    private final Context app;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;
    private ProductDetails selling;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.app = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }

    private static synchronized List<Purchase> account(Context app) {
        List<Purchase> list = accounts.get(app);
        if (list == null) {
            list = new ArrayList<>();
            accounts.put(app, list);
        }
        return list;
    }

    private BillingResult result(int code) {
        return new BillingResult(code);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // as with Play's client, an ended connection gives no setup answer
        main.post(() -> {
            if (ready) stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        if (!ready) {
            main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : account(app)) {
            if (purchase.getProductType().equals(params.getProductType())) owned.add(purchase);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        if (!ready) {
            main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), Collections.emptyList()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /** Opens the purchase sheet; it ends only through finishPurchaseFlow. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        ProductDetails details = params.getProductDetailsParamsList().get(0).getProductDetails();
        for (Purchase purchase : account(app)) {
            if (purchase.getProducts().contains(details.getProductId())) return result(BillingResponseCode.ITEM_ALREADY_OWNED);
        }
        selling = details;
        synchronized (BillingClient.class) {
            openSheets.put(app, this);
        }
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : account(app)) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) purchase.acknowledge();
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    /**
     * Test hook: the user ends the open purchase sheet. With OK the product is bought in the given
     * state (Purchase.PurchaseState), with any other code the sheet closes with that code.
     */
    public static void finishPurchaseFlow(Context context, int responseCode, int purchaseState) {
        Context app = context.getApplicationContext();
        BillingClient client;
        synchronized (BillingClient.class) {
            client = openSheets.remove(app);
        }
        if (client == null) throw new IllegalStateException("No purchase sheet is open.");
        if (responseCode != BillingResponseCode.OK) {
            client.main.post(() -> client.listener.onPurchasesUpdated(client.result(responseCode), null));
            return;
        }
        Purchase purchase = addPurchase(context, client.selling.getProductId(), client.selling.getProductType(), purchaseState);
        client.main.post(() -> client.listener.onPurchasesUpdated(client.result(responseCode), Collections.singletonList(purchase)));
    }

    /** Test hook: an earlier purchase on this device's account. */
    public static Purchase addPurchase(Context context, String productId, String productType, int purchaseState) {
        Purchase purchase = new Purchase(productId, productType, purchaseState);
        account(context.getApplicationContext()).add(purchase);
        return purchase;
    }
}
