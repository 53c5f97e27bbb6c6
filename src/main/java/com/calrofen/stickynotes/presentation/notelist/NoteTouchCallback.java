/*
 * Connects RecyclerView drag gestures to the note list through a NoteDragListener and lets each
 * dragged ViewHolder react through DragStateListener. While a note is dragged, onMove records
 * where the gesture started and where it currently sits, and asks the listener to animate each
 * step. When the gesture ends, clearView either reports one move from the first to the last
 * position or, if nothing moved, turns the long press into a selection. Both positions are shared
 * state between onMove and clearView and are reset after every gesture.
 */
package com.calrofen.stickynotes.presentation.notelist;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fourtwentyfour.noteit.R;

public class NoteTouchCallback extends ItemTouchHelper.Callback {
    private final NoteDragListener listener;
    /**
     * Both stay null until the first onMove of a gesture; clearView uses "both non-null" to tell a
     * move from a long press released in place.
     */
    private Integer fromPosition = null;
    private Integer toPosition = null;

    public interface NoteDragListener {
        void onItemMoved(int oldPosition, int newPosition);

        void onItemMoving(int fromPosition, int toPosition);

        boolean isSelectionMode();

        void selectItem(int adapterPosition);
    }

    public interface DragStateListener {
        void onDragEnded();

        void onDragStarted();
    }

    public NoteTouchCallback(NoteDragListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is forwarded here; the matching onDragEnded call is made in
        // clearView.
        if(actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if(viewHolder instanceof DragStateListener) {
                ((DragStateListener) viewHolder).onDragStarted();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        if(viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onDragEnded();
        }

        // A drag that returns to its start still counts as a move here, for example from 3 to 4
        // and back to 3 gives onItemMoved(3, 3).
        if(fromPosition != null && toPosition != null) {
            this.listener.onItemMoved(fromPosition, toPosition);
        } else {
            // No move happened: treat the gesture as a selection
            recyclerView.stopScroll();
            this.listener.selectItem(viewHolder.getLayoutPosition());
        }

        // Cleared last so the next gesture starts without positions from this one.
        toPosition = fromPosition = null;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press picks the note up: moved, it is reordered; released in place, it is selected.
        // While selecting, taps add and remove notes, so a long press starts no drag.
        return !this.listener.isSelectionMode();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Allow note swipe only when no selectionMode enabled
        return !this.listener.isSelectionMode();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;

        // Grids can move a note in all four directions and have no swipe; any other layout manager
        // drags vertically and swipes horizontally.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView
                .getLayoutManager() instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT |
                    ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
            swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder srcHolder,
            @NonNull RecyclerView.ViewHolder targetHolder
    ) {

        // Only the first onMove of a gesture sets the start, while the target is overwritten every
        // time: dragging from 2 to 3 and then to 4 leaves from=2 and to=4.
        if(fromPosition == null) {
            fromPosition = srcHolder.getLayoutPosition();
        }
        toPosition = targetHolder.getLayoutPosition();

        // Each step is passed on as it happens so the adapter can animate it; only clearView
        // reports the final result.
        this.listener.onItemMoving(srcHolder.getLayoutPosition(), targetHolder.getLayoutPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int orientation) {
    }

    @Override
    public void onChildDraw(
            Canvas canvas,
            RecyclerView recyclerView,
            RecyclerView.ViewHolder viewHolder,
            float dX,
            float dY,
            int actionState,
            boolean isCurrentlyActive
    ) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // Apply visual alteration over dragged element
        if(actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            // Raises only the note under the finger during an active drag; the holder's
            // onDragEnded restores the default elevation afterwards.
            ViewCompat.setElevation(
                    viewHolder.itemView,
                    recyclerView.getContext().getResources().getDimension(
                            R.dimen.note_elevation_dragging)
            );
        }
    }
}
