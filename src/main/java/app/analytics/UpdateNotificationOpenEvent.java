/*
 * Analytics event with the fixed name updateNotification_open; it adds no parameters.
 */
package app.analytics;

import analytics.AnalyticsEvents;

public final class UpdateNotificationOpenEvent extends AnalyticsEvents {
  private String eventName = "updateNotification_open";

  @Override
  public String getEventName() {
    return this.eventName;
  }
}
