/*
 * Analytics event with the fixed name instagram_open; it adds no parameters.
 */
package app.analytics;

import analytics.AnalyticsEvents;

public final class InstagramOpenEvent extends AnalyticsEvents {
  private String eventName = "instagram_open";

  @Override
  public String getEventName() {
    return this.eventName;
  }
}
