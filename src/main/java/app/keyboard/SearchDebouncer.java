package app.keyboard;

import android.os.Handler;
import android.os.Looper;

/** Calls back once, a second after the last start(), unless cancelled. */
public class SearchDebouncer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;

    public SearchDebouncer(final Callback callback) {
        task = callback::onDebounced;
    }

    public void start() {
        handler.postDelayed(task, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }

    public interface Callback {
        void onDebounced();
    }
}
