/*
 * A ConfigException that also carries a status code, fixed at construction and returned by
 * getStatusCode; the code is stored as given, without a range check.
 */
package app.config.errors;

public class HttpStatusException extends ConfigException {
    private final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
