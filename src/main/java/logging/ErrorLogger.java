package logging;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import errors.AppException;

/**
 * The app's one error logger: breadcrumbs under a tag, and reports of AppExceptions, which are
 * kept in memory for the process (newest last) as well as written to the log.
 */
public class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();
    private static final String TAG = "ErrorLogger";

    private final List<AppException> reports = new ArrayList<>();
    private String userId;

    public void initialize(Context context, boolean collectionEnabled) {
        Log.d(TAG, "started for " + context.getPackageName() + ", collection " + collectionEnabled);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }

    public synchronized void log(AppException e) {
        reports.add(e);
        Log.e(TAG, e.getClass().getSimpleName() + (userId != null ? " user=" + userId : ""), e);
    }

    public synchronized List<AppException> getReports() {
        return new ArrayList<>(reports);
    }
}
