package errors;

/** Base of the app's own errors, which ErrorLogger reports. */
public class AppException extends Exception {
    public AppException() {
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
