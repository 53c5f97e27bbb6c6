/*
 * Analytics event with the fixed name email_open; it adds no parameters.
 */
package app.analytics;

import analytics.AnalyticsEvents;

public final class EmailOpenEvent extends AnalyticsEvents {
  private String eventName = "email_open";

  @Override
  public String getEventName() {
    return this.eventName;
  }
}
