package app.palette;

import android.content.Context;

import com.fourtwentyfour.noteit.R;

/** The note icons, by index. */
public class NoteIconProvider {
    private static final int[] ICONS = {R.drawable.ic_note_icon_0, R.drawable.ic_note_icon_1,
            R.drawable.ic_note_icon_2, R.drawable.ic_note_icon_3};

    public int getIconResId(Context context, int index) {
        return ICONS[index >= 0 && index < ICONS.length ? index : 0];
    }
}
