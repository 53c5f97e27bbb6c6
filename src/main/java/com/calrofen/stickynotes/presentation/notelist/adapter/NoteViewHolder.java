/*
 * Holds the views of one note card and fills its checklist preview. The checklist rows inside the
 * container are reused across binds: existing rows are hidden, shown again or inflated as needed,
 * so unchecked items are listed and checked ones are only counted. As a DragStateListener the card
 * shows the selection foreground while it is dragged and resets foreground and elevation when the
 * drag ends.
 */
package com.calrofen.stickynotes.presentation.notelist.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.notelist.NoteTouchCallback;

import app.theme.ThemeColors;

import model.Checklist;
import model.ChecklistItem;

public class NoteViewHolder extends RecyclerView.ViewHolder implements NoteTouchCallback.DragStateListener {

    @BindView(R.id.noteContainer)
    CardView noteContainer;

    @BindView(R.id.noteTextView)
    TextView noteTextView;

    @BindView(R.id.noteIcon)
    ImageView noteIcon;

    @BindView(R.id.reminderTag)
    TextView reminderTag;

    @BindView(R.id.scheduleTag)
    TextView scheduleTag;

    @BindView(R.id.tagsContainer)
    View tagsContainer;

    @BindView(R.id.checklistContainer)
    LinearLayout checklistContainer;

    @BindView(R.id.checklistCompletedItems)
    TextView checklistCompletedItems;

    public NoteViewHolder(View itemView) {
        super(itemView);

        // Fills the @BindView fields from the inflated item view, so they are usable once the
        // constructor returns.
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null checklist hides both the items and the completed count; otherwise each unchecked item
     * becomes one row, in order.
     */
    public void bindChecklist(Checklist checklist, ThemeColors styleProvider) {

        if(checklist == null) {
            checklistContainer.setVisibility(View.GONE);
            checklistCompletedItems.setVisibility(View.GONE);
        } else {
            //Hide visible items and show/create as needed
            for(int i = 0; i < checklistContainer.getChildCount(); i++) {
                // Hides every existing row first, so rows left over from a longer checklist of an
                // earlier bind stay hidden.
                checklistContainer.getChildAt(i).setVisibility(View.GONE);
            }
            LayoutInflater inflateChecklistItem = LayoutInflater.from(itemView.getContext());

            //Show unchecked items and count checked ones
            int checkedItems = 0;
            for(int i = 0; i < checklist.getItems().size(); i++) {
                if(checklist.getItems().get(i).getStatus() == ChecklistItem.STATUS_CHECKED) {
                    checkedItems++;
                    continue;
                }

                // Checked items take no row, so the row index is the item index minus the checked
                // items seen so far: for [unchecked, checked, unchecked] the items go to rows 0
                // and 1.
                TextView checklistItemTv = (TextView) checklistContainer.getChildAt(i - checkedItems);
                if(checklistItemTv == null) {
                    // A missing row has an index equal to the current child count, so inflating
                    // with attach true appends it exactly at that index.
                    inflateChecklistItem.inflate(R.layout.item_checklist_item_notelist,
                            checklistContainer, true
                    );
                    checklistItemTv = (TextView) checklistContainer.getChildAt(i - checkedItems);
                } else {
                    checklistItemTv.setVisibility(View.VISIBLE);
                }

                // Theme variant 0 uses the light styles; any other value uses the dark ones.
                TextViewCompat.setTextAppearance(checklistItemTv,
                        styleProvider.getThemeVariant() == 0 ?
                                R.style.ChecklistItemUncheckedLight :
                                R.style.ChecklistItemUncheckedDark
                );
                checklistItemTv.setText(checklist.getItems().get(i).getText());

                TextViewCompat.setCompoundDrawableTintList(checklistItemTv,
                        ColorStateList.valueOf(styleProvider.getPrimaryTextColor())
                );

            }

            checklistContainer.setVisibility(View.VISIBLE);

            // The count line appears only when at least one item is checked, and takes its style
            // from the same theme variant.
            if(checkedItems > 0) {
                checklistCompletedItems.setVisibility(View.VISIBLE);
                checklistCompletedItems.setText(itemView.getContext().getString(
                        R.string.checklist_completed_items, checkedItems));
                TextViewCompat.setTextAppearance(checklistCompletedItems,
                        styleProvider.getThemeVariant() == 0 ?
                                R.style.ChecklistNoteListCompletedItemsLight :
                                R.style.ChecklistNoteListCompletedItemsDark
                        );
            } else {
                checklistCompletedItems.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDragStarted() {
        // Highlight the note while it is being dragged.
        final Drawable fg = noteContainer.getContext().getResources()
                .getDrawable(R.drawable.fg_selected_note);

        noteContainer.setForeground(fg);
    }

    @Override
    public void onDragEnded() {
        // Remove visual changes after drag
        noteContainer.setForeground(null);
        // Restores the default elevation that NoteTouchCallback raised during the drag; the call
        // is made only on API 21 or later, where View.setElevation exists.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setElevation(itemView.getContext().getResources().getDimension(
                    R.dimen.note_elevation_default));
        }
    }
}
