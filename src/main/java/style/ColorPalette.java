package style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * MINIMAL VERSION written by helper C for the backup explorer; helper A owns ColorPalette (one class
 * for all its names) and A's version replaces this one on merge. Note colours by background id.
 */
public class ColorPalette {
    private static final int[] BACKGROUNDS = {0xFFFFF59D, 0xFFFFCC80, 0xFFA5D6A7, 0xFF90CAF9, 0xFFF48FB1, 0xFFCE93D8};

    public ColorPalette(Context context, boolean dark) {
    }

    public Drawable getBackground(Context context, int bgId) {
        return new ColorDrawable(BACKGROUNDS[Math.floorMod(bgId, BACKGROUNDS.length)]);
    }

    public int getTextColor(Context context, int bgId) {
        return Color.BLACK;
    }

    public int getOverdueColor(Context context, int bgId) {
        return 0xFFC62828;
    }
}
