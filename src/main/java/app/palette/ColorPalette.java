package app.palette;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.fourtwentyfour.noteit.R;

import java.util.Arrays;
import java.util.List;

/**
 * The note colours, by index: each colour's card background and the text colours that read on it.
 * Variant 0 is a light card (dark text), variant 1 a dark card (light text).
 */
public class ColorPalette {
    private static final int[] BACKGROUNDS = {
            0xFFFFF59D, 0xFFFFCC80, 0xFFEF9A9A, 0xFFF48FB1, 0xFFCE93D8,
            0xFF90CAF9, 0xFF80CBC4, 0xFFC5E1A5, 0xFFFFFFFF, 0xFF455A64};
    private static final int[] VARIANTS = {0, 0, 0, 0, 0, 0, 0, 0, 0, 1};

    private final boolean showPromo;

    public ColorPalette(Context context, boolean showPromo) {
        this.showPromo = showPromo;
    }

    private static int validIndex(int index) {
        return index >= 0 && index < BACKGROUNDS.length ? index : 0;
    }

    public int getThemeVariant(Context context, int index) {
        return VARIANTS[validIndex(index)];
    }

    public Drawable getBackground(Context context, int index) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(BACKGROUNDS[validIndex(index)]);
        drawable.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    private int textColor(int index, int alpha) {
        return getThemeVariant(null, index) == 0 ? Color.argb(alpha, 0, 0, 0) : Color.argb(alpha, 255, 255, 255);
    }

    public int getPrimaryTextColor(Context context, int index) {
        return textColor(index, 0xDE);
    }

    public int getSecondaryTextColor(Context context, int index) {
        return textColor(index, 0x8A);
    }

    public int getTertiaryTextColor(Context context, int index) {
        return textColor(index, 0x73);
    }

    public int getDisabledTextColor(Context context, int index) {
        return textColor(index, 0x61);
    }

    public int getTextColor(Context context, int index) {
        return getPrimaryTextColor(context, index);
    }

    /** Past reminders and schedules show in red. */
    public int getExpiredColor(Context context, int index) {
        return 0xFFC62828;
    }

    /** The colour's name (R.array.note_color_names, in palette order). */
    public String getColorName(Context context, int index) {
        return getColorNames(context).get(validIndex(index));
    }

    public List<String> getColorNames(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.note_color_names));
    }

    /** The tint of the editor's colour button, which reads on the note's colour. */
    public int getIconTintColor(Context context, int index) {
        return getPrimaryTextColor(context, index);
    }

    /** Status and navigation bars: the note's colour, a little darker. */
    public int getWindowColor(Context context, int index) {
        float[] hsv = new float[3];
        Color.colorToHSV(BACKGROUNDS[validIndex(index)], hsv);
        hsv[2] *= 0.85f;
        return Color.HSVToColor(hsv);
    }
}
