package app.search;

import analytics.AnalyticsEvents;

/**
 * Analytics event for a search, tagged with where it was started from.
 */
public final class SearchPromo extends AnalyticsEvents {
  private String type = "search";

  public SearchPromo(AnalyticsOrigin origin) {
    // The parameter key is the enum constant's name, not its toString.
    addParameter(PromoKey.origin.name(), origin);
  }

  @Override
  public String getEventName() {
    return this.type;
  }
}
