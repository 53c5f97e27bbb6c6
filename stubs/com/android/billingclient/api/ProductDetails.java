// Stand-in for Play Billing's ProductDetails. The stand-in store lists every product asked for at
// one price: a monthly subscription with one offer, or a one-time product.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Every subscription here gets one offer whose token is built from the product id; Play Billing
 * issues its offers and tokens from the store.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(productType)) return null;
        return Collections.singletonList(new SubscriptionOfferDetails(productId + ":monthly"));
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        if (!BillingClient.ProductType.INAPP.equals(productType)) return null;
        return new OneTimePurchaseOfferDetails();
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public static final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public static final class PricingPhase {
        /**
         * Here every subscription has this one price and a monthly period; Play Billing gives each
         * product's own.
         */
        public String getFormattedPrice() {
            return "$1.99";
        }

        public String getBillingPeriod() {
            return "P1M";
        }
    }

    public static final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return "$2.99";
        }
    }
}
