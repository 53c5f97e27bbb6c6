/*
 * Analytics event named note_delete whose only parameter, under the origin key, is the non-null
 * origin given to the constructor.
 */
package app.notes.events;

import analytics.AnalyticsEvents;
import kotlin.jvm.internal.Intrinsics;

public final class NoteDeleteEvent extends AnalyticsEvents {
    private String eventName = "note_delete";

    @Override
    public String getEventName() {
        return this.eventName;
    }

    public NoteDeleteEvent(AnalyticsOrigin origin) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        addParameter(PromoKey.origin.name(), origin);
    }
}
