/*
 * Analytics event named note_unarchive that records just the caller's origin under the origin key,
 * throwing first if it is null.
 */
package app.notes.events;

import analytics.AnalyticsEvents;
import kotlin.jvm.internal.Intrinsics;

public final class NoteUnarchiveEvent extends AnalyticsEvents {
    private String eventName = "note_unarchive";

    @Override
    public String getEventName() {
        return this.eventName;
    }

    public NoteUnarchiveEvent(AnalyticsOrigin origin) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        addParameter(PromoKey.origin.name(), origin);
    }
}
