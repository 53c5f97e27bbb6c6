/*
 * Builds the "subscription_checkout" event with two parameters: the origin under PromoKey.origin's
 * name and the dialog type under PromoKey.value's name.
 */
package events;

import analytics.AnalyticsEvents;

public final class SubscriptionCheckoutEvent extends AnalyticsEvents {
    public SubscriptionCheckoutEvent(AnalyticsOrigin origin, DialogType purchaseOrigin) {
        addParameter(PromoKey.origin.name(), origin);
        addParameter(PromoKey.value.name(), purchaseOrigin);
    }

    @Override
    public String getEventName() {
        return "subscription_checkout";
    }
}
