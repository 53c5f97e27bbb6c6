/*
 * Holds the views of one note row in the backup list. The constructor's ButterKnife.bind call
 * assigns each annotated field from itemView, so all six fields are set once the holder exists;
 * they are package-private because ButterKnife cannot assign private fields, and
 * BackupNotesAdapter reads them directly.
 */
package com.calrofen.stickynotes.data.backup.explorer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fourtwentyfour.noteit.R;

public class BackupNoteViewHolder extends RecyclerView.ViewHolder {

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

    public BackupNoteViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
