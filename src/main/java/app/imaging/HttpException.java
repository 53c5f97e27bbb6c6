/*
 * An IOException that carries an HTTP status code. Every constructor chains to the four-argument
 * one, and an exception built from a message alone gets -1.
 */
package app.imaging;

import java.io.IOException;

/**
 * Thrown when an HTTP request fails, carrying the status code (-1 if unknown).
 */
public final class HttpException extends IOException {

    private final int statusCode;

    public HttpException(int statusCode) {
        // For example, code 404 yields the message "Http request failed with status code: 404".
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpException(String message) {
        this(message, -1);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        super(message, cause);

        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
