/*
 * Names the "remove_ads_checkout" analytics event and adds no parameters.
 */
package events;

import analytics.AnalyticsEvents;

public final class RemoveAdsCheckoutEvent extends AnalyticsEvents {
    @Override
    public String getEventName() {
        return "remove_ads_checkout";
    }
}
