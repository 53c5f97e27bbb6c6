/*
 * Records an icon choice as the analytics event icon_select.
 */
package app.analytics;

import analytics.AnalyticsEvents;

public final class IconSelectEvent extends AnalyticsEvents {
  private String eventName = "icon_select";

  /**
   * Keys come from PromoKey constant names, so the origin goes under "origin" and the icon under
   * "value".
   */
  public IconSelectEvent(AnalyticsEvents.AnalyticsOrigin origin, String icon) {
    addParameter(AnalyticsEvents.PromoKey.origin.name(), origin);
    addParameter(AnalyticsEvents.PromoKey.value.name(), icon);
  }

  @Override
  public String getEventName() {
    return this.eventName;
  }
}
