/*
 * Binds note rows from a database cursor into cards and keeps the multi-selection state of the
 * list. Each bind reads a Note from the current cursor row, fills text, checklist, icon, color and
 * date tags, and registers a click handler that either opens the note or toggles its selection. As
 * the NoteDragListener of NoteTouchCallback it turns a finished drag into a move report and a long
 * press released in place into the first selected note. selectionMode and selectedIds are shared
 * between the click handlers, the drag callbacks and the exit and prune methods, and every change
 * of them is reported to the NoteActionListener.
 */
package com.calrofen.stickynotes.presentation.notelist.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.data.database.NoteMapper;
import com.calrofen.stickynotes.presentation.notelist.NoteListManager;
import com.calrofen.stickynotes.presentation.notelist.NoteTouchCallback;

import app.feature.FeatureFlags;
import app.feature.FeatureType;
import app.keyboard.KeyboardUtils;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.theme.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ListIterator;

import model.Checklist;
import model.Note;

import app.palette.ColorPalette;
import app.palette.NoteIconProvider;

import cursoradapter.CursorRecyclerAdapter;

public class NoteListAdapter extends CursorRecyclerAdapter<NoteViewHolder> implements NoteTouchCallback.NoteDragListener {

    /**
     * Ids of the selected notes, in the order they were selected; bound cards show the selection
     * foreground only while selectionMode is true.
     */
    public ArrayList<Long> selectedIds = new ArrayList<>();

    private NoteActionListener listener;
    private NoteIconProvider iconResolver;
    private ThemeColors styleProvider;
    private ColorPalette colorProvider;
    private AppSettings appSettings;
    private SimpleDateFormat dateFormat;
    private NoteMapper noteMapper;
    private final Context context;
    private final NoteListManager dataSource;
    /**
     * When true, taps toggle selection, and NoteTouchCallback disables long-press drag and swipe.
     */
    private boolean selectionMode;
    private int viewMode;

    public interface NoteActionListener {
        void onSelectionCleared();

        void onSelectionStarted();

        void onNoteClicked(Note note, View transitionElement, View transitionElement2);

        void onSelectionCountChanged(int count);

        void onNoteMoved(long itemId, int fromPosition, int toPosition);
    }

    public NoteListAdapter(Context context, Cursor cursor, NoteListManager dataSource) {
        // The cursor's "id" column is passed to the base adapter as the row id, which getItemId
        // later returns.
        super(context, cursor, "id");

        this.context = context;
        this.dataSource = dataSource;
        colorProvider = new ColorPalette(context, false);
        iconResolver = new NoteIconProvider();
        styleProvider = new ThemeColors(context, false, 0);
        noteMapper = new NoteMapper();
        appSettings = new AppSettings(context, new PreferenceStore());

        String dateFormatStr = context.getString(R.string.date_picker_tag_date_format);
        // Reminder and schedule tags are formatted with the device's configured locale.
        dateFormat = new SimpleDateFormat(dateFormatStr, context.getResources().getConfiguration().locale);
    }

    /**
     * Shows a fixed message on the default background and hides icon, checklist and tags for notes
     * the list cannot display.
     */
    private void bindUnsupportedNote(NoteViewHolder holder) {
        String messageTemp = holder.noteTextView.getContext().getResources().
                getString(R.string.note_model_newer_version_title, holder.noteTextView.getContext().getResources().getString(R.string.app_name));

        holder.noteTextView.setText(messageTemp);
        holder.noteTextView.setTextColor(context.getResources().getColor(R.color.tertiary_text));

        //Disable icon
        holder.noteIcon.setVisibility(View.GONE);
        //Disable checklist
        holder.checklistContainer.setVisibility(View.GONE);
        holder.checklistCompletedItems.setVisibility(View.GONE);
        //Disable tags
        holder.tagsContainer.setVisibility(View.GONE);
        //Set default background color
        holder.noteContainer.setBackground(colorProvider.getBackground(context, 0));
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View noteView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note,
                parent, false);

        NoteViewHolder holder = new NoteViewHolder(noteView);

        //Set text size
        String sizePref = appSettings.getNotesFontSize();

        // Preference "0" gives 12sp and "2" gives 18sp; any other value keeps the text size from
        // the layout.
        if("0".equals(sizePref)) {
            holder.noteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if("2".equals(sizePref)) {
            holder.noteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final NoteViewHolder holder, Cursor cursor) {
        // The Note is captured here and used by this row's click handler, which is replaced on
        // every bind so a recycled card never acts on an older note.
        final Note note = noteMapper.readNote(cursor);
        // Apply the note color to the theme colors
        styleProvider.setColorIndex(note.getBgId());

        // Model versions 0 and 1 are bound normally; anything higher gets the placeholder.
        if(note.getModelVersion() > 1) {
            // Note was written by a newer model version
            bindUnsupportedNote(holder);
        } else {
            // Text and expired colors come from the note's background id so they match the card
            // color set below.
            int colorText = colorProvider.getTextColor(context, note.getBgId());
            int expiredColor = colorProvider.getExpiredColor(context, note.getBgId());

            // Put content into view
            String noteText = cursor.getString(cursor.getColumnIndex("text"));
            holder.noteTextView.setText(noteText);
            holder.noteTextView.setTextColor(colorText);

            //Display checklist if exists
            Checklist checklist = dataSource.getChecklist(note.getId());
            // styleProvider is one shared instance; its color index was set just above for this
            // note, so bindChecklist must follow that call.
            holder.bindChecklist(checklist, styleProvider);


            if(FeatureFlags.instance.isEnabled(FeatureType.NoteIcon)) {
                int iconId = iconResolver.getIconResId(context, note.getIcon());
                holder.noteIcon.setImageResource(iconId);
                holder.noteIcon.setColorFilter(colorText);
                // A recycled placeholder row left the icon hidden.
                holder.noteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.noteIcon.setVisibility(View.GONE);
            }

            // Put color of the note card
            holder.noteContainer.setBackground(colorProvider.getBackground(context, note.getBgId()));

            // Update STYLE of tags if exists
            boolean hasTags = false;

            // REMINDER TAG
            if(note.getReminder() != null) {
                hasTags = true;
                holder.reminderTag.setVisibility(View.VISIBLE);
                holder.reminderTag.setText(dateFormat.format(note.getReminder().getTime()));

                // A date strictly earlier than now counts as expired; a date equal to the current
                // millisecond still uses the normal text color.
                if(System.currentTimeMillis() > note.getReminder().getTime()) {
                    // Use warn color to advice note reminder has expired
                    holder.reminderTag.setTextColor(expiredColor);
                    TextViewCompat.setCompoundDrawableTintList(holder.reminderTag, ColorStateList
                            .valueOf(expiredColor));
                } else {
                    holder.reminderTag.setTextColor(colorText);
                    TextViewCompat.setCompoundDrawableTintList(holder.reminderTag, ColorStateList
                            .valueOf(colorText));
                }
            } else {
                holder.reminderTag.setVisibility(View.GONE);
            }

            // SCHEDULE TAG
            if(note.getSchedule() != null) {
                hasTags = true;

                holder.scheduleTag.setVisibility(View.VISIBLE);
                holder.scheduleTag.setText(dateFormat.format(note.getSchedule().getTime()));

                if(System.currentTimeMillis() > note.getSchedule().getTime()) {
                    // Use warn color to advice note schedule has expired
                    holder.scheduleTag.setTextColor(expiredColor);
                    TextViewCompat.setCompoundDrawableTintList(holder.scheduleTag, ColorStateList
                            .valueOf(expiredColor));
                } else {
                    holder.scheduleTag.setTextColor(colorText);
                    TextViewCompat.setCompoundDrawableTintList(holder.scheduleTag, ColorStateList
                            .valueOf(colorText));
                }
            } else {
                holder.scheduleTag.setVisibility(View.GONE);
            }

            // The tag row stays visible if either tag is shown, and is hidden only when both are
            // absent.
            if(hasTags) {
                holder.tagsContainer.setVisibility(View.VISIBLE);
            } else {
                holder.tagsContainer.setVisibility(View.GONE);
            }
        }

        // Register listeners if enabled
        if(listener != null) {
            // Add data to listeners
            holder.noteContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If selection mode, update data structure and UI
                    if(selectionMode) {
                        // Unselect if selected
                        if(selectedIds.contains(note.getId())) {
                            // Deselect before checking emptiness
                            selectedIds.remove(note.getId());
                            holder.noteContainer.setForeground(null);

                            // Disable selection, count == 0
                            if(selectedIds.isEmpty()) {
                                // The tapped card's foreground was already cleared, so selection
                                // mode is left without clearing the list or rebinding every row.
                                exitSelectionMode(false);
                            }
                        } else {
                            selectedIds.add(note.getId());
                            // Set selection effect
                            holder.noteContainer.setForeground(context.getResources().getDrawable
                                    (R.drawable.fg_selected_note));
                        }

                        // Notify listener about selection change
                        listener.onSelectionCountChanged(selectedIds.size());

                    } else {
                        // Inform listener about event
                        listener.onNoteClicked(note, holder.noteTextView, holder.reminderTag);
                    }
                }
            });
            holder.noteContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true reports the long press as handled by the card.
                    return true;
                }
            });
        }

        // Show the full text on tablets in view mode 0, otherwise limit lines
        int maxLines = 7;
        // Only tablets in view mode 0 show the whole text; every other case stops at 7 lines.
        if(viewMode == 0 && KeyboardUtils.Companion.isTablet(holder.itemView.getContext
                ())) {
            maxLines = Integer.MAX_VALUE;
        }
        holder.noteTextView.setMaxLines(maxLines);

        // Reset selection effect of recycled views
        holder.noteContainer.setForeground(null);

        // Check if note is selected in the current context
        if(selectionMode && selectedIds.contains(note.getId())) {
            // Set selection effect
            holder.noteContainer.setForeground(context.getResources().getDrawable(R.drawable
                    .fg_selected_note));
        }
    }

    /**
     * Passing false only drops the mode, leaving selectedIds and the bound foregrounds as they
     * are; true also empties the list and rebinds every row so the highlights disappear. The
     * listener is called without a null check, so it must be set first.
     */
    public void exitSelectionMode(boolean clear) {
        // Leave selection mode, clearing selected ids if requested
        selectionMode = false;
        if(clear) {
            selectedIds.clear();
            notifyDataSetChanged();
        }
        listener.onSelectionCleared();
    }

    /**
     * Removes the ids of notes that no longer exist, for example [4, 7, 9] with note 7 gone
     * becomes [4, 9] and reports a count of 2; if none are left, selection mode ends instead.
     */
    public void pruneSelectedIds() {
        ListIterator<Long> selectedNotesIterator = selectedIds.listIterator();

        while(selectedNotesIterator.hasNext()) {
            long noteId = selectedNotesIterator.next();
            boolean remove = !dataSource.noteExists(noteId);
            if(remove) {
                selectedNotesIterator.remove();
            }
        }

        if(selectedIds.size() == 0) {
            exitSelectionMode(false);
        } else {
            //Update selection counter
            listener.onSelectionCountChanged(selectedIds.size());
        }
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setListener(NoteActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemMoved(int oldPosition, int newPosition) {
        if(listener != null) {
            if(oldPosition != newPosition) {
                // onItemMoving only moves views and leaves the cursor as it was, so the id read at
                // oldPosition belongs to the note that was dragged. When the drag ends at its
                // start, the selection is cleared instead.
                listener.onNoteMoved(getItemId(oldPosition), oldPosition, newPosition);
            } else {
                exitSelectionMode(true);
            }
        }
    }

    @Override
    public void onItemMoving(int fromPosition, int toPosition) {
        // Only the row views are moved here; nothing is written until onItemMoved reports the
        // drop.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void selectItem(int adapterPosition) {
        if(listener != null) {
            // Store selected item id
            selectionMode = true;
            // The position comes from clearView for a long press released in place; every row is
            // rebound so this card shows the selection foreground.
            selectedIds.add(getItemId(adapterPosition));
            notifyDataSetChanged();
            listener.onSelectionStarted();
        }
    }
}
