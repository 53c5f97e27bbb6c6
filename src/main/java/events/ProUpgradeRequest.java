package events;

import analytics.AnalyticsEvents;

/** Analytics event "pro_upgrade_request". */
public final class ProUpgradeRequest extends AnalyticsEvents {
    @Override
    public String getEventName() {
        return "pro_upgrade_request";
    }
}
