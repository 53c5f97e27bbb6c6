package pro;

import analytics.AnalyticsEvents;

/** A screen that knows whether the user is pro and can offer the upgrade. */
public interface ProHandler {
    boolean isProUser();

    void showUpsell(AnalyticsEvents.DialogType dialogType);
}
