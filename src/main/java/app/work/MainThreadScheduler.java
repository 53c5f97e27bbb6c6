package app.work;

import android.os.Handler;
import android.os.Looper;

import m1.w_2;

public class MainThreadScheduler implements w_2 {
    private final Handler handler = f0.d_2.a(Looper.getMainLooper());
    @Override
    public void a(long delay, Runnable runnable) {
        // Delay is in milliseconds; the runnable runs on the main thread.
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void b(Runnable runnable) {
        // Removes only pending posts of this exact runnable instance.
        handler.removeCallbacks(runnable);
    }
}
