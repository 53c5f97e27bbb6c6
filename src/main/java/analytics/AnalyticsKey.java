package analytics;

/** User properties sent to analytics. */
public enum AnalyticsKey {
    list_mode;

    public enum ListMode { multi, single, unset }
}
