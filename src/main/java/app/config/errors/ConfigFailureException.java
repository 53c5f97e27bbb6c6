/*
 * A ConfigException subtype with no state of its own that only passes a message and optional cause
 * upward.
 */
package app.config.errors;

public class ConfigFailureException extends ConfigException {
    public ConfigFailureException(String message) {
        super(message);
    }

    public ConfigFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
