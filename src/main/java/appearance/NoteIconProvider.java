package appearance;

import android.content.Context;
import android.content.res.TypedArray;

import com.fourtwentyfour.noteit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Placeholder written by helper B (the icons are helper A's): note icon index to drawable and name,
 * from R.array.note_icons / R.array.note_icon_names. Helper A's NoteIconProvider replaces it on merge.
 */
public class NoteIconProvider {

    public int getIconResId(Context context, int index) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.note_icons);
        int resId = array.getResourceId(index >= 0 && index < array.length() ? index : 0, 0);
        array.recycle();
        return resId;
    }

    public List<String> getIconNames(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.note_icon_names)));
    }

    public String getIconName(Context context, int index) {
        List<String> names = getIconNames(context);
        return names.get(index >= 0 && index < names.size() ? index : 0);
    }
}
