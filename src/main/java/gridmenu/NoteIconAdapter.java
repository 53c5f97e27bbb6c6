/*
 * Fills a grid of icon cells. The position picks both the icon from NoteIconProvider and the name
 * used as the content description, and the size of the list sets the cell count. The selected cell
 * is marked only through the view's activated state, so how it looks depends on how the cell's
 * drawables respond to that state.
 */
package gridmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fourtwentyfour.noteit.R;

import java.util.List;

import app.palette.NoteIconProvider;

/** One cell per note icon, in provider order; the note's current icon is marked. */
public class NoteIconAdapter extends ArrayAdapter<String> {
    private final NoteIconProvider icons = new NoteIconProvider();
    private final int selected;

    public NoteIconAdapter(Context context, List<String> iconNames, int selected) {
        super(context, R.layout.item_grid_menu, iconNames);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell is fully reset on each call, because its icon, activated state and
        // description are all set again.
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_grid_menu, parent, false));
        view.setImageResource(icons.getIconResId(getContext(), position));
        view.setActivated(position == selected);
        view.setContentDescription(getItem(position));
        return view;
    }
}
