package searchevents;

import analytics.AnalyticsEvents;

/** Analytics event "search", with the screen it came from. */
public final class SearchNotesEvent extends AnalyticsEvents {
    public SearchNotesEvent(AnalyticsOrigin origin) {
        addParameter(PromoKey.origin.name(), origin.name());
    }

    @Override
    public String getEventName() {
        return "search";
    }
}
