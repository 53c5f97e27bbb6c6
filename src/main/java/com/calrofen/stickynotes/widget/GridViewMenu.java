/*
 * A GridView that slides up into view and down out of it by its own height over 200 ms, and
 * reports plain visibility as whether it is shown.
 */
package com.calrofen.stickynotes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** A grid of choices (note colours or icons) that slides up over the editor and away again. */
public class GridViewMenu extends GridView {

    public GridViewMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overrides View.isShown to check only this view's own visibility and ignore whether its
     * parents are visible.
     */
    public boolean isShown() {
        return getVisibility() == View.VISIBLE;
    }

    public void show(boolean animate) {
        setVisibility(View.VISIBLE);
        if (animate) {
            // The grid starts one full height below and slides up. Before layout its height is 0,
            // so it simply appears.
            setTranslationY(getHeight());
            animate().translationY(0).setDuration(200).setListener(null).start();
        }
    }

    public void hide(boolean animate) {
        // If the grid is not visible, the method returns at once: no animation runs and no end
        // action fires.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (animate) {
            // GONE is set only when the slide ends, so the grid stays visible, and isShown stays
            // true, for those 200 ms.
            animate().translationY(getHeight()).setDuration(200).withEndAction(() -> setVisibility(View.GONE)).start();
        } else {
            setVisibility(View.GONE);
        }
    }
}
