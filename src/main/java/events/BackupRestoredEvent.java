/*
 * Gives the analytics base only an event name and adds no parameters.
 */
package events;

import analytics.AnalyticsEvents;

/** Analytics event "backup_restore". */
public class BackupRestoredEvent extends AnalyticsEvents {
    @Override
    public String getEventName() {
        return "backup_restore";
    }
}
