package overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * A dialog drawn as a window over other apps (the floating notes have no activity to hold one).
 * show() adds its layout as a focusable overlay window and binds the subclass's views to it.
 */
public class OverlayDialog {
    private WindowManager windowManager;
    private View view;

    public void show(Context context, int layoutResId) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(context).inflate(layoutResId, null);
        ButterKnife.bind(this, view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        windowManager.addView(view, params);
    }

    public boolean isShowing() {
        return view != null;
    }

    public void dismiss() {
        if (view != null) {
            windowManager.removeView(view);
            view = null;
        }
    }
}
