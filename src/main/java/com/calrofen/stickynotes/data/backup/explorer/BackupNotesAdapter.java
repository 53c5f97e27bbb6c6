/*
 * Turns a list of backed-up notes into rows for the backup explorer. onCreateViewHolder inflates
 * the note layout and applies the saved font size once per holder; onBindViewHolder then styles
 * each row from the note's background id, shows reminder and schedule tags with a formatted date,
 * and colours them as expired once their time has passed. Notes with a model version above 1 get a
 * fixed placeholder row instead of their content.
 */
package com.calrofen.stickynotes.data.backup.explorer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fourtwentyfour.noteit.R;

import java.text.SimpleDateFormat;
import java.util.List;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

import model.Note;

import app.palette.ColorPalette;
import app.palette.NoteIconProvider;

public class BackupNotesAdapter extends RecyclerView.Adapter<BackupNoteViewHolder> {

    private final Context context;
    /**
     * The list given to the constructor is kept as is and read by getItemCount and
     * onBindViewHolder.
     */
    private List<Note> notes;
    private AppSettings preferences;
    private NoteIconProvider iconResolver = new NoteIconProvider();
    private ColorPalette styleHelper;
    private SimpleDateFormat dateFormat;

    public BackupNotesAdapter(Context context, List<Note> notes) {
        this.notes = notes;
        this.context = context;
        preferences = new AppSettings(context, new PreferenceStore());
        styleHelper = new ColorPalette(context, false);
        // One formatter serves all rows; its pattern comes from a string resource and its locale
        // from the context's configuration.
        dateFormat = new SimpleDateFormat(context.getString(R.string.date_picker_tag_date_format), context.getResources().getConfiguration().locale);
    }

    /**
     * Shows a fixed text naming the app and hides the icon and tags; the background comes from
     * palette id 0.
     */
    private void bindNewerVersionItem(BackupNoteViewHolder holder) {
        Resources resources = holder.noteTextView.getContext().getResources();
        holder.noteTextView.setText(resources.getString(R.string.note_model_newer_version_title, resources.getString(R.string.app_name)));
        holder.noteIcon.setVisibility(View.GONE);
        holder.tagsContainer.setVisibility(View.GONE);

        Drawable drawable = styleHelper.getBackground(context, 0);
        holder.noteContainer.setBackground(drawable);
    }

    @Override
    public void onBindViewHolder(BackupNoteViewHolder holder, final int position) {
        Note noteModel = notes.get(position);

        // For example a note with model version 2 shows only the placeholder text, while version 1
        // or lower takes the normal path.
        if (noteModel.getModelVersion() > 1) {
            bindNewerVersionItem(holder);
            return;
        }

        // Both colours come from the note's background id; errorColor marks reminders or schedules
        // already past.
        int color = styleHelper.getTextColor(context, noteModel.getBgId());
        int errorColor = styleHelper.getExpiredColor(context, noteModel.getBgId());

        holder.noteTextView.setText(noteModel.getText().getText());
        holder.noteTextView.setTextColor(color);

        int iconId = iconResolver.getIconResId(context, noteModel.getIcon());
        // A recycled placeholder row left the icon and tags hidden.
        holder.noteIcon.setVisibility(View.VISIBLE);
        holder.tagsContainer.setVisibility(View.VISIBLE);
        holder.noteIcon.setImageResource(iconId);
        holder.noteIcon.setColorFilter(color);

        Drawable drawable = styleHelper.getBackground(context, noteModel.getBgId());
        holder.noteContainer.setBackground(drawable);

        // With no reminder the tag is hidden, since a recycled row may still show one from another
        // note.
        if (noteModel.getReminder() != null) {
            holder.reminderTag.setVisibility(View.VISIBLE);
            holder.reminderTag.setText(dateFormat.format(noteModel.getReminder().getTime()));

            // Past means strictly earlier than now: a reminder at 1000 ms checked against a clock
            // at 2000 ms gets errorColor, while one equal to the clock keeps the normal colour.
            if (System.currentTimeMillis() > noteModel.getReminder().getTime()) {
                holder.reminderTag.setTextColor(errorColor);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.reminderTag.setCompoundDrawableTintList(ColorStateList.valueOf(errorColor));
                }
            } else {
                holder.reminderTag.setTextColor(color);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.reminderTag.setCompoundDrawableTintList(ColorStateList.valueOf(color));
                }
            }
        } else {
            holder.reminderTag.setVisibility(View.GONE);
        }

        // Same handling as the reminder tag, using the schedule time.
        if (noteModel.getSchedule() != null) {
            holder.scheduleTag.setVisibility(View.VISIBLE);
            holder.scheduleTag.setText(dateFormat.format(noteModel.getSchedule().getTime()));

            if (System.currentTimeMillis() > noteModel.getSchedule().getTime()) {
                holder.scheduleTag.setTextColor(errorColor);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.scheduleTag.setCompoundDrawableTintList(ColorStateList.valueOf(errorColor));
                }
            } else {
                holder.scheduleTag.setTextColor(color);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.scheduleTag.setCompoundDrawableTintList(ColorStateList.valueOf(color));
                }
            }
        } else {
            holder.scheduleTag.setVisibility(View.GONE);
        }

        // Clears any foreground drawable a recycled row may carry.
        holder.noteContainer.setForeground(null);
    }


    @Override
    public BackupNoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so its layout params apply.
        View noteModel = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
        BackupNoteViewHolder viewHolder = new BackupNoteViewHolder(noteModel);
        // Read once per new holder, so a change to the setting reaches only rows created later.
        // "0" gives 12sp and "2" gives 18sp; any other value keeps the size from the layout.
        String prefFontSize = preferences.getNotesFontSize();
        if ("0".equals(prefFontSize)) {
            viewHolder.noteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        } else if ("2".equals(prefFontSize)) {
            viewHolder.noteTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }
}
