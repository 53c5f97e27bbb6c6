package app.analytics;

import app.analytics.base.AnalyticsEvents;

/**
 * Sends no parameters; only its event name distinguishes this event.
 */
public final class InstagramOpenEvent extends AnalyticsEvents {
  private String eventName = "instagram_open";

  @Override
  public String getEventName() {
    return this.eventName;
  }
}
