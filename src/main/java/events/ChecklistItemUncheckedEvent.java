/*
 * Builds the "checklist_item_unchecked" analytics event with one parameter: the passed origin,
 * keyed by the name of PromoKey.origin.
 */
package events;

import analytics.AnalyticsEvents;

public final class ChecklistItemUncheckedEvent extends AnalyticsEvents {
    public ChecklistItemUncheckedEvent(AnalyticsEvents.AnalyticsOrigin origin) {
        addParameter(AnalyticsEvents.PromoKey.origin.name(), origin);
    }

    @Override
    public String getEventName() {
        return "checklist_item_unchecked";
    }
}
