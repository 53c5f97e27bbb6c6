/*
 * Renders one checklist item row: text, checkbox icon, strike-through and text style follow the
 * item's status and the theme. The row's handlers depend on pro access. With access, the drag
 * handle gets the adapter's touch listener, and text is saved to the ChecklistItem on focus loss
 * or on the done action. Checkbox taps then flip the status in place before the adapter refreshes.
 * Without access, the row, checkbox and text each open the checklist upsell instead.
 */
package app.checklist;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.editor.EditTextHelper;
import app.feature.FeatureFlags;
import app.feature.FeatureType;
import app.keyboard.KeyboardUtils;
import app.theme.ThemeColors;
import app.ui.base.ViewIds;

import com.fourtwentyfour.noteit.R;

import events.ChecklistItemCheckedEvent;
import events.ChecklistItemUncheckedEvent;

import analytics.AnalyticsTracker;

import model.ChecklistItem;

import pro.ProHandler;

import analytics.AnalyticsEvents;

/**
 * One checklist row. Delete, toggle and done events go to the adapter with this holder's
 * getAdapterPosition() as the position.
 */
public final class ChecklistItemViewHolder extends RecyclerView.ViewHolder {
	private ProHandler userProHandler;
	private AnalyticsEvents.AnalyticsOrigin analyticsOrigin;
	/**
	 * Set to the adapter in ChecklistAdapter.onCreateViewHolder. It receives delete, check-toggle
	 * and done events.
	 */
	private ChecklistItemActionListener listener;

	public ChecklistItemViewHolder(View itemView,
	                               ProHandler userProHandler,
	                               AnalyticsEvents.AnalyticsOrigin analyticsOrigin,
	                               ChecklistItemActionListener checklistItemActionListener) {
		super(itemView);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
		Intrinsics.checkNotNullParameter(userProHandler, "userProHandler");
		Intrinsics.checkNotNullParameter(analyticsOrigin, "analyticsOrigin");
		Intrinsics.checkNotNullParameter(checklistItemActionListener, "checklistItemActionListener");
		this.userProHandler = userProHandler;
		this.analyticsOrigin = analyticsOrigin;
		this.listener = checklistItemActionListener;
	}

	/**
	 * A static accessor that lets ItemTextChangeListener reach the private listener.
	 */
	public static final ChecklistItemActionListener getActionListener(ChecklistItemViewHolder holder) {
		return holder.listener;
	}

	/**
	 * The adapter calls this on every rebind, so both status branches reapply the paint flag,
	 * checkbox icon and text appearance each time.
	 */
	public final void bind(ThemeColors themeProvider,
	                       ChecklistItem checklistItem,
	                       View.OnTouchListener onTouchListener) {
		Intrinsics.checkNotNullParameter(themeProvider, "themeProvider");
		Intrinsics.checkNotNullParameter(checklistItem, "checklistItem");
		Intrinsics.checkNotNullParameter(onTouchListener, "onTouchListener");
		((EditText) this.itemView.findViewById(ViewIds.itemText)).setText(checklistItem.getText());
		((ImageView)  this.itemView.findViewById(ViewIds.deleteButton))
				.setColorFilter(themeProvider.getSecondaryTextColor(), PorterDuff.Mode.SRC_IN);
		((ImageView) this.itemView.findViewById(ViewIds.dragHandle))
				.setColorFilter(themeProvider.getSecondaryTextColorAlt(), PorterDuff.Mode.SRC_IN);
		// Flags are cleared or set with a bit mask so other paint flags survive. For example, with
		// anti-alias and strike-through both set, unchecking leaves only anti-alias.
		if (checklistItem.getStatus() == ChecklistItem.STATUS_UNCHECKED) {
			((EditText) this.itemView.findViewById(ViewIds.itemText))
					.setPaintFlags(((EditText) this.itemView.findViewById(ViewIds.itemText)).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			this.showUnchecked(themeProvider);
			// Light styles apply only when the variant is 0 and the theme is not dark. Any other
			// combination uses the dark styles.
			if (themeProvider.getThemeVariant() == 0 &&
					!themeProvider.isDark()) {
				TextViewCompat.setTextAppearance(this.itemView.findViewById(ViewIds.itemText), R.style.ChecklistItemUncheckedLight);
			} else {
				TextViewCompat.setTextAppearance(this.itemView.findViewById(ViewIds.itemText), R.style.ChecklistItemUncheckedDark);
			}
		} else {
			((EditText) this.itemView.findViewById(ViewIds.itemText))
					.setPaintFlags(((EditText) this.itemView.findViewById(ViewIds.itemText)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			this.showChecked(themeProvider);
			if (themeProvider.getThemeVariant() == 0 &&
					!themeProvider.isDark()) {
				TextViewCompat.setTextAppearance(this.itemView.findViewById(ViewIds.itemText), R.style.ChecklistItemCheckedLight);
			} else {
				TextViewCompat.setTextAppearance(this.itemView.findViewById(ViewIds.itemText), R.style.ChecklistItemCheckedDark);
			}
		}

		// When the Checklists flag is on and the user is not pro, every tap opens the checklist pro
		// dialog. No drag, delete, done or focus handlers are set in this branch.
		if (FeatureFlags.instance.isEnabled(FeatureType.Checklists) && !userProHandler.isProUser()) {
			this.itemView.setOnClickListener(view -> onPrimaryUpgradeClick(this, view));
			this.itemView.setFocusableInTouchMode(true);
			this.itemView.findViewById(ViewIds.checkbox)
					.setOnClickListener(view -> onCheckIconUpgradeClick(this, view));
			// The text is made unfocusable in touch mode, so a tap reaches its click listener
			// instead of first taking focus.
			this.itemView.findViewById(ViewIds.itemText).setFocusableInTouchMode(false);
			this.itemView.findViewById(ViewIds.itemText)
					.setOnClickListener(view -> onTextUpgradeClick(this, view));
		} else {
			// The adapter's listener starts a drag on press of the handle, since long-press drag
			// is turned off in ItemTouchCallback.
			this.itemView.findViewById(ViewIds.dragHandle).setOnTouchListener(onTouchListener);
			CharSequence itemText = checklistItem.getText();
			// a new empty item gets the focus and the keyboard
			if (itemText == null || itemText.length() == 0) {
				// Posted with a 100 ms delay, so focus and keyboard are requested after this bind
				// has returned.
				this.itemView.findViewById(ViewIds.itemText)
						.postDelayed(() -> focusEditText(this), 100L);
			}

			// The done action saves the text to the item and asks the adapter, through
			// ItemTextChangeListener, to insert a blank item below this row.
			EditTextHelper.INSTANCE.setOnDoneAction(this.itemView.findViewById(ViewIds.itemText),
					new ItemTextChangeListener(checklistItem, this));
			// Gaining focus shows the delete button. Losing focus hides it and saves the typed
			// text into the item.
			this.itemView.findViewById(ViewIds.itemText).setOnFocusChangeListener((view, hasFocus) -> onFocusChanged(this, checklistItem, view, hasFocus));
			this.itemView.findViewById(ViewIds.deleteButton)
					.setOnClickListener(view -> onDeleteClick(this, view));
			this.itemView.findViewById(ViewIds.checkbox)
					.setOnClickListener(view -> onCheckToggleClick(checklistItem, this, themeProvider, view));
		}
	}

	private void showUnchecked(ThemeColors themeProvider) {
		((ImageView) this.itemView.findViewById(ViewIds.checkbox))
				.setImageResource(R.drawable.ic_checkbox_unchecked);
		((ImageView) this.itemView.findViewById(ViewIds.checkbox))
				.setColorFilter(themeProvider.getPrimaryTextColor(), PorterDuff.Mode.SRC_IN);
	}

	private void showChecked(ThemeColors themeProvider) {
		((ImageView) this.itemView.findViewById(ViewIds.checkbox))
				.setImageResource(R.drawable.ic_checkbox_checked);
		((ImageView) this.itemView.findViewById(ViewIds.checkbox))
				.setColorFilter(themeProvider.getTertiaryTextColor(), PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Flips the status in place and updates only the checkbox icon right away. Strike-through and
	 * text style change when the adapter's onCheckToggled refresh rebinds the row.
	 */
	private static final void onCheckToggleClick(ChecklistItem checklistItem,
	                                             ChecklistItemViewHolder holder,
	                                             ThemeColors themeProvider,
	                                             View view) {
		Intrinsics.checkNotNullParameter(checklistItem, "$checklistItem");
		Intrinsics.checkNotNullParameter(holder, "holder");
		Intrinsics.checkNotNullParameter(themeProvider, "$themeProvider");
		if (checklistItem.getStatus() == ChecklistItem.STATUS_UNCHECKED) {
			checklistItem.setStatus(ChecklistItem.STATUS_CHECKED);
			holder.showChecked(themeProvider);
			AnalyticsTracker.INSTANCE.track(new ChecklistItemCheckedEvent(holder.analyticsOrigin));
		} else {
			checklistItem.setStatus(ChecklistItem.STATUS_UNCHECKED);
			holder.showUnchecked(themeProvider);
			AnalyticsTracker.INSTANCE.track(new ChecklistItemUncheckedEvent(holder.analyticsOrigin));
		}

		holder.listener.onCheckToggled(holder.getAdapterPosition());
	}

	private static final void onDeleteClick(ChecklistItemViewHolder holder, View view) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		holder.listener.onDeleteClicked(holder.getAdapterPosition());
	}

	private static final void onFocusChanged(ChecklistItemViewHolder holder,
	                                         ChecklistItem checklistItem,
	                                         View v,
	                                         boolean hasFocus) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		Intrinsics.checkNotNullParameter(checklistItem, "$checklistItem");
		Intrinsics.checkNotNullParameter(v, "v");
		if (!hasFocus) {
			holder.itemView.findViewById(ViewIds.deleteButton).setVisibility(View.GONE);
			// The view passed in is the item text field this listener is attached to, so its text
			// is what gets saved.
			checklistItem.setText(((TextView) v).getText().toString());
		} else {
			holder.itemView.findViewById(ViewIds.deleteButton).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs from the delayed post in bind. It requests focus and then shows the soft keyboard
	 * through KeyboardUtils.
	 */
	private static final void focusEditText(ChecklistItemViewHolder holder) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		holder.itemView.findViewById(ViewIds.itemText).requestFocus();
		KeyboardUtils.Companion keyboard = KeyboardUtils.Companion;
		Context context = holder.itemView.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
		EditText editText = holder.itemView.findViewById(ViewIds.itemText);
		Intrinsics.checkNotNullExpressionValue(editText, "itemView.itemText");
		keyboard.focusAndShowKeyboard(context, editText);
	}

	/**
	 * This and the next two handlers all show the same checklist upsell, one each for the text,
	 * the checkbox and the whole row.
	 */
	private static final void onTextUpgradeClick(ChecklistItemViewHolder holder, View view) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		holder.userProHandler.showUpsell(AnalyticsEvents.DialogType.checklist);
	}

	private static final void onCheckIconUpgradeClick(ChecklistItemViewHolder holder, View view) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		holder.userProHandler.showUpsell(AnalyticsEvents.DialogType.checklist);
	}

	private static final void onPrimaryUpgradeClick(ChecklistItemViewHolder holder, View view) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		holder.userProHandler.showUpsell(AnalyticsEvents.DialogType.checklist);
	}

	/**
	 * Positions are the holder's adapter positions. onTextChanged signals the done action, not
	 * each keystroke.
	 */
	public interface ChecklistItemActionListener {
		void onDeleteClicked(int position);

		void onCheckToggled(int position);

		void onTextChanged(int position);
	}
}
