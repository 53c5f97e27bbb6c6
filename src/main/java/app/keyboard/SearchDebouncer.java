package app.keyboard;

import android.os.Handler;
import android.os.Looper;

/** Calls back once, a second after the last start(), unless cancelled. */
public class SearchDebouncer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable run;

    public SearchDebouncer(final Callback callback) {
        run = callback::onDebounced;
    }

    public void start() {
        handler.postDelayed(run, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(run);
    }

    public interface Callback {
        void onDebounced();
    }
}
