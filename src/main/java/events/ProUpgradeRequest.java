/*
 * Names the "pro_upgrade_request" analytics event and adds no parameters.
 */
package events;

import analytics.AnalyticsEvents;

public final class ProUpgradeRequest extends AnalyticsEvents {
    @Override
    public String getEventName() {
        return "pro_upgrade_request";
    }
}
