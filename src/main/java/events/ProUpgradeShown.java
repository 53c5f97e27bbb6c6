/*
 * Names the "pro_upgrade_shown" analytics event and adds no parameters.
 */
package events;

import analytics.AnalyticsEvents;

public final class ProUpgradeShown extends AnalyticsEvents {
    @Override
    public String getEventName() {
        return "pro_upgrade_shown";
    }
}
