package appearance;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.fourtwentyfour.noteit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Placeholder written by helper B (the palette is helper A's): the note colours by index, from
 * R.array.note_colors / R.array.note_color_names; light colours take dark text (variant 0), dark
 * colours light text (variant 1). Helper A's ColorPalette replaces it on merge.
 */
public class ColorPalette {

    private final int[] colors;

    public ColorPalette(Context context, boolean showPromo) {
        this(context, showPromo, false);
    }

    public ColorPalette(Context context, boolean showPromo, boolean alarm) {
        TypedArray array = context.getApplicationContext().getResources().obtainTypedArray(R.array.note_colors);
        colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, Color.YELLOW);
        }
        array.recycle();
    }

    private int color(int index) {
        return colors[index >= 0 && index < colors.length ? index : 0];
    }

    public Drawable getBackgroundDrawable(Context context, int index) {
        return new ColorDrawable(color(index));
    }

    public String getColorName(Context context, int index) {
        return getColorNames(context).get(index >= 0 && index < colors.length ? index : 0);
    }

    public List<String> getColorNames(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.note_color_names)));
    }

    public int getWindowColor(Context context, int index) {
        float[] hsv = new float[3];
        Color.colorToHSV(color(index), hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(hsv);
    }

    public int getThemeVariant(Context context, int index) {
        int c = color(index);
        return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000 > 140 ? 0 : 1;
    }

    public int getIconTintColor(Context context, int index) {
        return getPrimaryTextColor(context, index);
    }

    public int getPrimaryTextColor(Context context, int index) {
        return getThemeVariant(context, index) == 0 ? 0xDE000000 : 0xFFFFFFFF;
    }

    public int getSecondaryTextColor(Context context, int index) {
        return getThemeVariant(context, index) == 0 ? 0x8A000000 : 0xB3FFFFFF;
    }

    public int getTertiaryTextColor(Context context, int index) {
        return getThemeVariant(context, index) == 0 ? 0x73000000 : 0x99FFFFFF;
    }

    public int getDisabledTextColor(Context context, int index) {
        return getThemeVariant(context, index) == 0 ? 0x61000000 : 0x80FFFFFF;
    }
}
