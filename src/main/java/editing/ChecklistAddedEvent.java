/*
 * Builds the "checklist_added" analytics event, storing the given origin under the name of
 * PromoKey.origin.
 */
package editing;

import analytics.AnalyticsEvents;

public final class ChecklistAddedEvent extends AnalyticsEvents {
    public ChecklistAddedEvent(AnalyticsEvents.AnalyticsOrigin origin) {
        addParameter(AnalyticsEvents.PromoKey.origin.name(), origin);
    }

    @Override
    public String getEventName() {
        return "checklist_added";
    }
}
