// Stand-in for Play Billing's Purchase: one product bought on the device's account.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String productId;
    private final String productType;
    private final int purchaseState;
    /**
     * A fresh random token for each object here; Play Billing issues the token with the purchase.
     */
    private final String purchaseToken = UUID.randomUUID().toString();
    private boolean acknowledged;

    Purchase(String productId, String productType, int purchaseState) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseState = purchaseState;
    }

    String getProductType() {
        return productType;
    }

    void acknowledge() {
        acknowledged = true;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
