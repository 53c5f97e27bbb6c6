/*
 * Names the "remove_ads_offer_shown" analytics event and adds no parameters.
 */
package events;

import analytics.AnalyticsEvents;

public final class RemoveAdsOfferShownEvent extends AnalyticsEvents {
    @Override
    public String getEventName() {
        return "remove_ads_offer_shown";
    }
}
