/*
 * Frame layout for an overlay window that keeps its position and flags in a
 * WindowManager.LayoutParams.
 */
package app.overlay;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class OverlayView extends FrameLayout {
  WindowManager.LayoutParams params;

  /**
   * Returns params instead of the superclass's layout params, and params must be assigned before
   * any getter or setter here runs.
   */
  @Override
  public WindowManager.LayoutParams getLayoutParams() {
    return this.params;
  }
  public int getPosX() {
    return this.params.x;
  }
  public int getPosY() {
    return this.params.y;
  }
  public void setLayoutFlags(int flags) {
    this.params.flags = flags;
  }

  protected OverlayView(Context context) {
    super(context);
  }
}
