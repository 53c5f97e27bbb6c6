/*
 * Gives only an event name; the event carries no parameters of its own.
 */
package events;

import analytics.AnalyticsEvents;

/** Analytics event "backup_upload". */
public class BackupUploadedEvent extends AnalyticsEvents {
    @Override
    public String getEventName() {
        return "backup_upload";
    }
}
