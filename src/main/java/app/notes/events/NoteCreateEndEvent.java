/*
 * Analytics event named note_createEnd that records origin, icon and background under their
 * PromoKey names, added in that order. The constructor rejects a null for any of the three before
 * anything is added.
 */
package app.notes.events;

import analytics.AnalyticsEvents;
import kotlin.jvm.internal.Intrinsics;

public final class NoteCreateEndEvent extends AnalyticsEvents {
    private String eventName = "note_createEnd";

    @Override
    public String getEventName() {
        return this.eventName;
    }

    public NoteCreateEndEvent(String noteBackground, String noteIcon, AnalyticsOrigin origin) {
        Intrinsics.checkNotNullParameter(noteBackground, "noteBackground");
        Intrinsics.checkNotNullParameter(noteIcon, "noteIcon");
        Intrinsics.checkNotNullParameter(origin, "origin");
        addParameter(PromoKey.origin.name(), origin);
        addParameter(PromoKey.icon.name(), noteIcon);
        addParameter(PromoKey.background.name(), noteBackground);
    }
}
