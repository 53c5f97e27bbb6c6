/*
 * Fills a grid of colour swatches. The palette draws each cell's background from its position,
 * while the name list sets the number of cells and gives each cell its content description. The
 * cell whose position equals selected shows the check image, and if selected is out of range, no
 * cell does.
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

import app.palette.ColorPalette;

/** One swatch per note colour, in palette order; the note's current colour is marked. */
public class NoteColorAdapter extends ArrayAdapter<String> {
    private final ColorPalette palette;
    private final int selected;

    public NoteColorAdapter(Context context, List<String> colorNames, int selected) {
        super(context, R.layout.item_grid_menu, colorNames);
        this.palette = new ColorPalette(context, false);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_grid_menu, parent, false));
        view.setBackground(palette.getBackground(getContext(), position));
        // A recycled cell may still carry the check image from another position, so the else
        // branch has to clear it.
        if (position == selected) {
            view.setImageResource(R.drawable.ic_grid_selected);
        } else {
            view.setImageDrawable(null);
        }
        view.setContentDescription(getItem(position));
        return view;
    }
}
