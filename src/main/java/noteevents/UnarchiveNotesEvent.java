package noteevents;

import analytics.AnalyticsEvents;

/** Analytics event "unarchive_notes", with the screen it came from. */
public final class UnarchiveNotesEvent extends AnalyticsEvents {
    public UnarchiveNotesEvent(AnalyticsOrigin origin) {
        addParameter(PromoKey.origin.name(), origin.name());
    }

    @Override
    public String getEventName() {
        return "unarchive_notes";
    }
}
