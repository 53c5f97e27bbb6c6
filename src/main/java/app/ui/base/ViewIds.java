/*
 * Static aliases of R.id values, so the editor, checklist, alarm screen and picker dialogs can
 * refer to their views through one shared list.
 */
package app.ui.base;

import com.fourtwentyfour.noteit.R;

/** The view ids that the editor, checklist, alarm screen and picker dialogs look up. */
public final class ViewIds {
    /**
     * Each field holds the same int as its R.id counterpart, so findViewById(ViewIds.addIcon) and
     * findViewById(R.id.addIcon) return the same view. Renaming or removing an id in a layout
     * breaks this class at compile time, not at run time.
     */
    public static final int addIcon = R.id.addIcon;
    public static final int archiveButton = R.id.archiveButton;
    public static final int archivedText = R.id.archivedText;
    public static final int buttonImage = R.id.buttonImage;
    public static final int cancelButton = R.id.cancelButton;
    public static final int checkbox = R.id.checkbox;
    public static final int confirmButton = R.id.confirmButton;
    public static final int deleteButton = R.id.deleteButton;
    public static final int dismissButton = R.id.dismissButton;
    public static final int dismissedText = R.id.dismissedText;
    public static final int dragHandle = R.id.dragHandle;
    public static final int itemText = R.id.itemText;
    public static final int messageText = R.id.messageText;
    public static final int noteContainer = R.id.noteContainer;
    public static final int noteIcon = R.id.noteIcon;
    public static final int noteText = R.id.noteText;
    public static final int reminderCheckBox = R.id.reminderCheckBox;
    public static final int swipeDownHint = R.id.swipeDownHint;
    public static final int swipeUpHint = R.id.swipeUpHint;
}
