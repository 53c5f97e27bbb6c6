/*
 * Base class for analytics events: a subclass supplies the event name and fills the parameter map
 * through addParameter, and AnalyticsTracker.track reads both when it logs the event.
 */
package analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** An analytics event: its name and its parameters, sent through AnalyticsTracker. */
public abstract class AnalyticsEvents {
    public enum AnalyticsOrigin { app, archive, floating_notes, share }

    public enum DialogType { banner, checklist, reminder, remove_ads, schedule }

    public enum PromoKey { origin, value, background, icon }

    /**
     * The LinkedHashMap keeps parameters in the order they were added. A repeated key replaces its
     * value but keeps its first position.
     */
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public abstract String getEventName();

    protected void addParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
