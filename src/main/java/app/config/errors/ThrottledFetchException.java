/*
 * A ConfigException that carries a retry delay in milliseconds; the one-argument constructor
 * supplies a default message and delegates to the two-argument one.
 */
package app.config.errors;

public class ThrottledFetchException extends ConfigException {
    private final long retryAfterMillis;

    public ThrottledFetchException(long retryAfterMillis) {
        this("Fetch was throttled.", retryAfterMillis);
    }

    public ThrottledFetchException(String message, long retryAfterMillis) {
        super(message);
        this.retryAfterMillis = retryAfterMillis;
    }

    public long getRetryAfterMillis() {
        return retryAfterMillis;
    }
}
