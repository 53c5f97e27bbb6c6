/*
 * A single shared analytics sink that turns events, screens, user ids and user properties into
 * debug log lines under the Analytics tag. Nothing is logged until initialize is called with
 * enabled set to true.
 */
package analytics;

import android.content.Context;
import android.util.Log;

/** The app's analytics sink: events, screens and user properties, written to the log. */
public class AnalyticsTracker {
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    private static final String TAG = "Analytics";

    /**
     * This is false until initialize runs, so calls made before then are dropped.
     */
    private boolean enabled;

    public void initialize(Context context, boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserId(String userId) {
        log("user " + userId);
    }

    public void setUserProperty(String name, Object value) {
        log("property " + name + "=" + value);
    }

    public void trackScreen(String screenName) {
        log("screen " + screenName);
    }

    public void track(AnalyticsEvents event) {
        // The parameters print through the map's toString, in insertion order, for example "event
        // name {origin=app}".
        log("event " + event.getEventName() + " " + event.getParameters());
    }

    private void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
