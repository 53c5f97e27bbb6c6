/*
 * Base exception for configuration errors; both constructors pass the message and optional cause
 * to FirebaseException.
 */
package app.config.errors;

import com.google.firebase.FirebaseException;

public class ConfigException extends FirebaseException {
    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
