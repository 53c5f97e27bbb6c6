package app.analytics;

import app.analytics.base.AnalyticsEvents;

public final class IconSelectEvent extends AnalyticsEvents {
  private String eventName = "icon_select";

  public IconSelectEvent(AnalyticsEvents.AnalyticsOrigin origin, String icon) {
    // Same key layout as background selection, with the chosen icon as value.
    put(AnalyticsEvents.PromoKey.origin.name(), origin);
    put(AnalyticsEvents.PromoKey.value.name(), icon);
  }

  @Override
  public String getEventName() {
    return this.eventName;
  }
}
