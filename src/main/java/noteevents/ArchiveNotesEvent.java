package noteevents;

import analytics.AnalyticsEvents;

/** Analytics event "archive_notes", with the screen it came from. */
public final class ArchiveNotesEvent extends AnalyticsEvents {
    public ArchiveNotesEvent(AnalyticsOrigin origin) {
        addParameter(PromoKey.origin.name(), origin.name());
    }

    @Override
    public String getEventName() {
        return "archive_notes";
    }
}
