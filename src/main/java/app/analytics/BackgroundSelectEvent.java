/*
 * Records a background choice as the analytics event background_select.
 */
package app.analytics;

import analytics.AnalyticsEvents;

public final class BackgroundSelectEvent extends AnalyticsEvents {
  private String eventName = "background_select";

  /**
   * Keys come from PromoKey constant names, so the origin goes under "origin" and the background
   * under "value".
   */
  public BackgroundSelectEvent(AnalyticsEvents.AnalyticsOrigin origin, String background) {
    addParameter(AnalyticsEvents.PromoKey.origin.name(), origin);
    addParameter(AnalyticsEvents.PromoKey.value.name(), background);
  }

  @Override
  public String getEventName() {
    return this.eventName;
  }
}
