/*
 * Analytics event named note_createStart that adds one parameter, the origin under its PromoKey
 * name, after checking it is not null.
 */
package app.notes.events;

import analytics.AnalyticsEvents;
import kotlin.jvm.internal.Intrinsics;

public final class NoteCreateStartEvent extends AnalyticsEvents {
    private String eventName = "note_createStart";

    @Override
    public String getEventName() {
        return this.eventName;
    }

    public NoteCreateStartEvent(AnalyticsOrigin origin) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        addParameter(PromoKey.origin.name(), origin);
    }
}
