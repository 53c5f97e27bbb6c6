/*
 * Builds the "checklist_item_deleted" analytics event with one parameter: the passed origin, keyed
 * by the name of PromoKey.origin.
 */
package events;

import analytics.AnalyticsEvents;

public final class ChecklistItemDeletedEvent extends AnalyticsEvents {
    public ChecklistItemDeletedEvent(AnalyticsEvents.AnalyticsOrigin origin) {
        addParameter(AnalyticsEvents.PromoKey.origin.name(), origin);
    }

    @Override
    public String getEventName() {
        return "checklist_item_deleted";
    }
}
