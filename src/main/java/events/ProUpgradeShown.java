package events;

import analytics.AnalyticsEvents;

/** Analytics event "pro_upgrade_shown". */
public final class ProUpgradeShown extends AnalyticsEvents {
    @Override
    public String getEventName() {
        return "pro_upgrade_shown";
    }
}
