package cursoradapter;

import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a Cursor; each row's stable id is its idColumn.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final String idColumn;
    private Cursor cursor;

    public CursorRecyclerAdapter(Context context, Cursor cursor, String idColumn) {
        this.idColumn = idColumn;
        this.cursor = cursor;
        setHasStableIds(true);
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("No row at position " + position);
        }
        onBindViewHolder(holder, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(cursor.getColumnIndexOrThrow(idColumn));
        }
        return RecyclerView.NO_ID;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /** Takes the new cursor and returns the old one, unclosed. */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) return null;
        Cursor old = cursor;
        cursor = newCursor;
        notifyDataSetChanged();
        return old;
    }

    /** Takes the new cursor (the loader closes the old one). */
    public void updateCursor(Cursor newCursor) {
        swapCursor(newCursor);
    }

    /** Redraws every row. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
