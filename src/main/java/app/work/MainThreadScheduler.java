/*
 * Runs WorkManager's delayed runnables on the main looper through an asynchronous Handler;
 * cancelling removes every pending post of that same runnable object.
 */
package app.work;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;
import androidx.work.RunnableScheduler;

public class MainThreadScheduler implements RunnableScheduler {
    private final Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
    @Override
    public void scheduleWithDelay(long delay, Runnable runnable) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
