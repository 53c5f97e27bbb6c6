package noteevents;

import analytics.AnalyticsEvents;

/** Analytics event "delete_notes", with the screen it came from. */
public final class DeleteNotesEvent extends AnalyticsEvents {
    public DeleteNotesEvent(AnalyticsOrigin origin) {
        addParameter(PromoKey.origin.name(), origin.name());
    }

    @Override
    public String getEventName() {
        return "delete_notes";
    }
}
