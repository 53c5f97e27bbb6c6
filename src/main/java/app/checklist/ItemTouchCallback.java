package app.checklist;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.calrofen.stickynotes.presentation.notelist.NoteTouchCallback;

/**
 * Keeps the first source and latest target of a drag, so the listener gets onItemMoved for every
 * step and one onDragFinished per drag.
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {
	private Integer dragFrom;
	private Integer dragTo;
	private ItemMoveListener listener;

	public ItemTouchCallback(ItemMoveListener listener) {
		super();
		this.listener = listener;
	}

	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// Only the drag state tells the holder a drag started.
		if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
			if (viewHolder instanceof NoteTouchCallback.DragStateListener) {
				((NoteTouchCallback.DragStateListener) viewHolder).onDragStarted();
			}
		}

		super.onSelectedChanged(viewHolder, actionState);
	}

	/**
	 * Swiping is allowed by the flags in getMovementFlags, but the direction is ignored and no row is
	 * removed: the row is bound again, so it comes back into place.
	 */
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		((RecyclerView) viewHolder.itemView.getParent()).getAdapter().notifyItemChanged(viewHolder.getAdapterPosition());
	}

	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		super.clearView(recyclerView, viewHolder);
		if (viewHolder instanceof NoteTouchCallback.DragStateListener) {
			((NoteTouchCallback.DragStateListener) viewHolder).onDragEnded();
		}

		// onDragFinished fires only if onMove ran at least once during this drag. Both fields are then
		// cleared so the next drag starts fresh.
		if (this.dragFrom != null && this.dragTo != null) {
			if (this.listener != null) {
				Integer from = this.dragFrom;
				Intrinsics.checkNotNull(from);
				Integer to = this.dragTo;
				Intrinsics.checkNotNull(to);
				this.listener.onDragFinished(from, to);
			}
		}

		this.dragTo = null;
		this.dragFrom = null;
	}

	public boolean isLongPressDragEnabled() {
		return false;
	}

	public boolean isItemViewSwipeEnabled() {
		return true;
	}

	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		// The add row returns 0, so it can be neither dragged nor swiped.
		if (viewHolder instanceof ChecklistAddViewHolder) {
			return 0;
		} else {
			int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
			int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
			return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
		}
	}

	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		Intrinsics.checkNotNullParameter(source, "source");
		Intrinsics.checkNotNullParameter(target, "target");
		// the first source position of a drag is kept until the drag ends
		if (this.dragFrom == null) {
			this.dragFrom = source.getAdapterPosition();
		}

		// Overwritten on every step, so it holds the last target when the drag ends.
		this.dragTo = target.getAdapterPosition();
		if (this.listener != null) {
			int sourceIndex = source.getAdapterPosition();
			int targetIndex = target.getAdapterPosition();
			this.listener.onItemMoved(sourceIndex, targetIndex);
		}

		return true;
	}

	public interface ItemMoveListener {
		void onDragFinished(int originalPositionIndex, int newPositionIndex);

		void onItemMoved(int sourceIndex, int targetIndex);
	}
}
