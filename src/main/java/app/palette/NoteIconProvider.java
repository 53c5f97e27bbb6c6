/*
 * Maps a note's icon index to a drawable resource and to a display name. An index outside the four
 * icons falls back to icon 0 in both lookups.
 */
package app.palette;

import android.content.Context;

import com.fourtwentyfour.noteit.R;

import java.util.Arrays;
import java.util.List;

/** The note icons, by index. */
public class NoteIconProvider {
    private static final int[] ICONS = {R.drawable.ic_note_icon_0, R.drawable.ic_note_icon_1,
            R.drawable.ic_note_icon_2, R.drawable.ic_note_icon_3};

    public int getIconResId(Context context, int index) {
        return ICONS[index >= 0 && index < ICONS.length ? index : 0];
    }

    /** The icons' names (R.array.note_icon_names, in icon order). */
    public List<String> getIconNames(Context context) {
        // The string array is read again on every call. Names match icons by position, so the
        // array needs at least as many entries as ICONS, or getIconName throws
        // IndexOutOfBoundsException.
        return Arrays.asList(context.getResources().getStringArray(R.array.note_icon_names));
    }

    public String getIconName(Context context, int index) {
        return getIconNames(context).get(index >= 0 && index < ICONS.length ? index : 0);
    }
}
