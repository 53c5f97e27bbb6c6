package billing;

import java.util.Collection;
import java.util.Collections;

/** The app's Play products: the pro subscription and the one-time remove-ads product. */
public final class BillingProducts {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public String getProSubscriptionId() {
            return "pro_subscription";
        }

        /** The products that make the user pro. */
        public Collection<String> getProProductIds() {
            return Collections.singletonList(getProSubscriptionId());
        }

        public String getRemoveAdsProductId() {
            return "remove_ads";
        }
    }
}
