package app.search;

import app.analytics.AnalyticsEvents;

/**
 * Analytics event for a search, tagged with where it was started from.
 */
public final class SearchPromo extends AnalyticsEvents {
  private String type = "search";

  public SearchPromo(AnalyticsOrigin origin) {
    // The parameter key is the enum constant's name, not its toString.
    addParam(PromoKey.origin.name(), origin);
  }

  @Override
  public String getType() {
    return this.type;
  }
}
