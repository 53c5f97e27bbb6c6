package errors;

import java.util.LinkedHashMap;
import java.util.Map;

/** Base of the app's own errors, which ErrorLogger reports. */
public class AppException extends Exception {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public AppException() {
    }

    public AppException(Throwable cause) {
        super(cause);
    }

    /** A detail sent with the report. */
    protected void addParam(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
