/*
 * Analytics event named note_editStart that adds one parameter, the origin under its PromoKey
 * name, after checking it is not null.
 */
package app.notes.events;

import analytics.AnalyticsEvents;
import kotlin.jvm.internal.Intrinsics;

public final class NoteEditStartEvent extends AnalyticsEvents {
    private String eventName = "note_editStart";

    @Override
    public String getEventName() {
        return this.eventName;
    }

    public NoteEditStartEvent(AnalyticsOrigin origin) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        addParameter(PromoKey.origin.name(), origin);
    }
}
