/*
 * Backs a RecyclerView checklist with one row per ChecklistItem plus a trailing add row. The item
 * count is therefore always the list size plus one, and the last position has view type 1. Item
 * rows report edits through ChecklistItemActionListener, and ItemTouchCallback reports drags
 * through ItemMoveListener. Each handler edits the shared list in place, refreshes the view, and
 * sets the changed flag that the owner reads with isChanged. Dragging and the add row check the
 * Checklists flag and the user's pro status and may show the upsell dialog instead.
 */
package app.checklist;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.feature.FeatureFlags;
import app.feature.FeatureType;
import app.theme.ThemeColors;
import app.ui.base.ViewIds;

import events.ChecklistItemAddedEvent;
import events.ChecklistItemDeletedEvent;
import events.ChecklistItemMovedEvent;

import analytics.AnalyticsTracker;

import model.ChecklistItem;

import java.util.ArrayList;

import pro.ProHandler;

import analytics.AnalyticsEvents;

public final class ChecklistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchCallback.ItemMoveListener, ChecklistItemViewHolder.ChecklistItemActionListener {
	public static final Companion companion = new Companion(null);
	private ThemeColors themeProvider;
	/**
	 * This is the caller's list, changed in place, so the caller sees every add, delete and move.
	 */
	private ArrayList<ChecklistItem> checklistItems;
	private ProHandler userProHandler;
	private ItemTouchHelper itemTouchHelper;
	private AnalyticsEvents.AnalyticsOrigin analyticsOrigin;
	/**
	 * Set by drag end, done, check toggle, delete and add-row click, and never cleared in this
	 * class. A plain onItemMoved step does not set it.
	 */
	private boolean changed;
	/**
	 * May be null. Every direct use checks it first, and the back-key handler is only installed
	 * when it is non-null.
	 */
	private ChecklistAdapterListener listener;
	/**
	 * Layout resources inflated in onCreateViewHolder: itemLayoutRes for item rows, addLayoutRes
	 * for the add row.
	 */
	private final int itemLayoutRes;
	private final int addLayoutRes;

	public ChecklistAdapter(int itemLayoutRes, int addLayoutRes,
	                        ThemeColors themeProvider,
	                        ArrayList<ChecklistItem> checklistItems,
	                        ProHandler userProHandler,
	                        AnalyticsEvents.AnalyticsOrigin analyticsOrigin,
	                        ChecklistAdapterListener listener) {
		super();
		Intrinsics.checkNotNullParameter(themeProvider, "themeProvider");
		Intrinsics.checkNotNullParameter(checklistItems, "checklistItems");
		Intrinsics.checkNotNullParameter(userProHandler, "userProHandler");
		Intrinsics.checkNotNullParameter(analyticsOrigin, "analyticsOrigin");
		this.itemLayoutRes = itemLayoutRes;
		this.addLayoutRes = addLayoutRes;
		this.themeProvider = themeProvider;
		this.checklistItems = checklistItems;
		this.userProHandler = userProHandler;
		this.analyticsOrigin = analyticsOrigin;
		this.listener = listener;
	}

	public final boolean isChanged() {
		return this.changed;
	}

	public final void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
		this.itemTouchHelper = itemTouchHelper;
	}

	/**
	 * ItemTouchCallback.clearView calls this once per drag. The positions are not needed because
	 * onItemMoved already reordered the list step by step.
	 */
	public void onDragFinished(int originalPositionIndex, int newPositionIndex) {
		this.changed = true;
	}

	/**
	 * The list is reordered only when the target is above the add row. With 3 items a target of 3
	 * leaves the list unchanged, but notifyItemMoved is still called.
	 */
	public void onItemMoved(int originalPositionIndex, int newPositionIndex) {
		// the last position belongs to the "add item" row
		if (newPositionIndex < this.getItemCount() - 1) {
			// Example: with items [a, b, c], moving 0 to 2 removes a, giving [b, c], then inserts
			// it at index 2, giving [b, c, a].
			ChecklistItem checklistItem = this.checklistItems.remove(originalPositionIndex);
			Intrinsics.checkNotNullExpressionValue(checklistItem, "checklistItems.removeAt(fromPosition)");
			this.checklistItems.add(newPositionIndex, checklistItem);
		}

		this.notifyItemMoved(originalPositionIndex, newPositionIndex);
		// Tracked on each onItemMoved call, so a drag across several rows sends several events.
		AnalyticsTracker.INSTANCE.track(new ChecklistItemMovedEvent(this.analyticsOrigin));
	}

	/**
	 * Runs when the done action is used on a row. A blank item is inserted right below it: done on
	 * position 1 of [a, b, c] gives [a, b, "", c]. The new empty row then takes focus when it is
	 * bound.
	 */
	public void onTextChanged(int adapterPosition) {
		this.checklistItems.add(adapterPosition + 1, new ChecklistItem());
		// A full refresh rebinds every row, and binding the new empty item is what posts its focus
		// request.
		this.notifyDataSetChanged();
		this.changed = true;
		if (this.listener != null) {
			this.listener.onItemAdded();
		}

	}

	/**
	 * The holder has already changed the item's status and checkbox icon. This refresh rebinds the
	 * row so that strike-through and text style follow the new status.
	 */
	public void onCheckToggled(int adapterPosition) {
		this.notifyDataSetChanged();
		this.changed = true;
	}

	public void onDeleteClicked(int adapterPosition) {
		// The position comes from the pressed holder. Later items shift up by one, and the add row
		// stays last.
		this.checklistItems.remove(adapterPosition);
		this.notifyDataSetChanged();
		this.changed = true;
		AnalyticsTracker.INSTANCE.track(new ChecklistItemDeletedEvent(this.analyticsOrigin));
	}

	public int getItemCount() {
		// Example: 3 items give 4 rows, with index 3 being the add row.
		return this.checklistItems.size() + 1;
	}

	public int getItemViewType(int position) {
		// 1 marks the add row and 0 an item row. onCreateViewHolder relies on the same values.
		return position == this.checklistItems.size() ? 1 : 0;
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		if (holder instanceof ChecklistItemViewHolder) {
			((ChecklistItemViewHolder) holder)
					.bind(this.themeProvider,
							this.checklistItems.get(position),
							(view, event) -> handleDragTouch(this, holder, view, event));
			// The back-key handler calls listener.onBackPressed without its own null check, so it
			// is only attached when a listener exists.
			if (this.listener != null) {
				holder.itemView.findViewById(ViewIds.itemText)
						.setOnKeyListener((view, keyCode, event) -> onBackButtonListener(this, view, keyCode, event));
			}
		} else if (holder instanceof ChecklistAddViewHolder) {
			((ChecklistAddViewHolder) holder).bindTheme(this.themeProvider);
			// The add row gets its click handler here on each bind, not in the holder.
			holder.itemView.setOnClickListener(view -> onAddRowClicked(this, view));
		}

	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		RecyclerView.ViewHolder viewHolder;
		View view;
		// Type 1 inflates the add row. Any other value inflates an item row with this adapter as
		// its action listener.
		if (viewType == 1) {
			view = LayoutInflater.from(parent.getContext()).inflate(this.addLayoutRes, parent, false);
			Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026temLayout, parent, false)");
			viewHolder = new ChecklistAddViewHolder(view);
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutRes, parent, false);
			Intrinsics.checkNotNullExpressionValue(view, "from(parent.context)\n   \u2026temLayout, parent, false)");
			viewHolder = new ChecklistItemViewHolder(view, this.userProHandler, this.analyticsOrigin, this);
		}

		return viewHolder;
	}

	/**
	 * Acts on ACTION_DOWN only. It returns false so the touch still reaches the view. Without
	 * setItemTouchHelper, a press passes the pro check and then does nothing.
	 */
	private static final boolean handleDragTouch(ChecklistAdapter adapter,
	                                             RecyclerView.ViewHolder holder,
	                                             View view,
	                                             MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Shows the upsell when the Checklists flag is off or the user is not pro. Only a pro
			// user with the flag on can start a drag.
			if (!FeatureFlags.instance.isEnabled(FeatureType.Checklists) || !adapter.userProHandler.isProUser()) {
				adapter.userProHandler.showUpsell(AnalyticsEvents.DialogType.checklist);
			} else {
				ItemTouchHelper touchHelper = adapter.itemTouchHelper;
				if (touchHelper != null) {
					touchHelper.startDrag(holder);
				}
			}
		}

		return false;
	}

	private static final boolean onBackButtonListener(ChecklistAdapter adapter,
	                                                  View view,
	                                                  int keyCode,
	                                                  KeyEvent event) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
		Intrinsics.checkNotNullParameter(event, "event");
		// Only ACTION_UP of the back key counts, so this fires once per press. The key is not
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			ChecklistAdapterListener adapterListener = adapter.listener;
			Intrinsics.checkNotNull(adapterListener);
			adapterListener.onBackPressed();
		}

		return false;
	}

	private static final void onAddRowClicked(ChecklistAdapter adapter, View view) {
		Intrinsics.checkNotNullParameter(adapter, "adapter");
		// The condition here differs from the drag check: the upsell needs the flag on and the
		// user not pro. With the flag off, anyone can add items.
		if (FeatureFlags.instance.isEnabled(FeatureType.Checklists) && !adapter.userProHandler.isProUser()) {
			adapter.userProHandler.showUpsell(AnalyticsEvents.DialogType.checklist);
		} else {
			// Appending places the new item just before the add row, which always sits at index
			// size.
			adapter.checklistItems.add(new ChecklistItem());
			adapter.notifyDataSetChanged();
			adapter.changed = true;
			if (adapter.listener != null) {
				adapter.listener.onItemAdded();
			}

			AnalyticsTracker.INSTANCE.track(new ChecklistItemAddedEvent(adapter.analyticsOrigin));
		}
	}

	public static final class Companion {
		private Companion() {}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	/**
	 * Implemented by the owner of the list. onItemAdded follows every new blank item, whether from
	 * done or from the add row. onBackPressed follows the release of the back key in an item's
	 * text.
	 */
	public interface ChecklistAdapterListener {
		void onItemAdded();

		void onBackPressed();
	}
}
