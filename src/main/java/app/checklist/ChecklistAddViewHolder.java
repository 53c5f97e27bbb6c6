/*
 * Binds the trailing "add item" row of the checklist. It picks a text style for the label from the
 * theme variant and tints the add icon with the theme's hint colour. Clicks on this row are set by
 * ChecklistAdapter, not here.
 */
package app.checklist;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.theme.ThemeColors;
import app.ui.base.ViewIds;

import com.fourtwentyfour.noteit.R;

public final class ChecklistAddViewHolder extends RecyclerView.ViewHolder {
	public ChecklistAddViewHolder(View itemView) {
		super(itemView);
		Intrinsics.checkNotNullParameter(itemView, "itemView");
	}

	public final void bindTheme(ThemeColors themeProvider) {
		Intrinsics.checkNotNullParameter(themeProvider, "themeProvider");
		// Variant 0 selects the light text style and every other variant the dark one. Unlike item
		// rows, isDark is not consulted.
		if (themeProvider.getThemeVariant() == 0) {
			TextViewCompat.setTextAppearance((TextView) this.itemView.findViewById(ViewIds.itemText), R.style.ChecklistAddItemLight);
		} else {
			TextViewCompat.setTextAppearance((TextView) this.itemView.findViewById(ViewIds.itemText), R.style.ChecklistAddItemDark);
		}

		((ImageView) this.itemView.findViewById(ViewIds.addIcon)).setColorFilter(themeProvider.getHintTextColor(), PorterDuff.Mode.SRC_IN);
	}
}
