/*
 * Names the "remove_ads_purchased" analytics event and adds no parameters.
 */
package events;

import analytics.AnalyticsEvents;

public final class RemoveAdsPurchasedEvent extends AnalyticsEvents {
    @Override
    public String getEventName() {
        return "remove_ads_purchased";
    }
}
