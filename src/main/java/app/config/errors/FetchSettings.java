/*
 * Immutable pair of fetch settings, a timeout and a minimum interval between fetches, created only
 * through the nested builder. The builder starts from defaults and checks the interval when it is
 * set. build() copies both values into final fields of a new instance.
 */
package app.config.errors;

public class FetchSettings {
    private final long fetchTimeout;
    private final long minimumFetchInterval;

    public static class FetchSettingsBuilder {
        private long fetchTimeout;
        private long minimumFetchInterval;

        public FetchSettingsBuilder() {
            // No builder method changes the timeout, so every FetchSettings ends up with this 60.
            this.fetchTimeout = 60;
            this.minimumFetchInterval = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
        }

        public FetchSettings build() {
            return new FetchSettings(this);
        }

        public FetchSettingsBuilder setMinimumFetchInterval(long interval) {
            // Zero is accepted; a negative value such as -1 throws and keeps the earlier interval.
            if (interval >= 0) {
                this.minimumFetchInterval = interval;
                return this;
            }
            throw new IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. " + interval + " is an invalid argument");
        }

    }

    private FetchSettings(FetchSettingsBuilder fetchSettingsBuilder) {
        this.fetchTimeout = fetchSettingsBuilder.fetchTimeout;
        this.minimumFetchInterval = fetchSettingsBuilder.minimumFetchInterval;
    }

    public long getFetchTimeout() {
        return this.fetchTimeout;
    }

    public long getMinimumFetchInterval() {
        return this.minimumFetchInterval;
    }
}
