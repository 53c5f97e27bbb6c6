/*
 * Binds the views of a note screen layout to the fields of a BaseNoteActivity and routes their
 * clicks to the activity's handler methods, then undoes both in unbind. The constructor looks up
 * each id under the source view with ButterKnife's Utils. The required lookups fail with an error
 * naming the field or method that needed the view, and the cast checks the view type. Every
 * clickable view gets a DebouncingOnClickListener that calls one activity method and is also kept
 * in a private field. unbind may run only once: it nulls the activity's fields, detaches every
 * listener and drops the private references.
 */
package com.calrofen.stickynotes.presentation.note;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fourtwentyfour.noteit.R;
import com.google.android.material.appbar.AppBarLayout;
import com.calrofen.stickynotes.widget.GridViewMenu;

/**
 * Unbinder implementation for BaseNoteActivity.
 */
public class BaseNoteActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a second unbind call
     * is detected and rejected.
     */
    private BaseNoteActivity target;

    /**
     * References to each view that received a click listener, kept only so unbind can detach the
     * listeners later, including views the activity has no field for.
     */
    private View noteTextViewView;
    private View changeIconButtonView;
    private View addReminderIconView;
    private View editNoteColorButtonView;
    private View addChecklistButtonView;
    private View gridMenuOverlayView;
    private View darkModeNoticeBarView;
    private View addScheduleButtonView;
    private View noteEmptySpaceView;
    private View removeDarkWarningBarView;

    public BaseNoteActivity_ViewBinding(final BaseNoteActivity target, View source) {
        this.target = target;

        // The description string is only used in the error raised when the id is missing or the
        // view is not a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // Looked up once and used three ways: cast into the activity field, remembered for unbind,
        // and given the click listener; the description names both the field and the handler that
        // depend on it.
        view = Utils.findRequiredView(source, R.id.noteTextView, "field 'noteTextView' and method 'onNoteTextViewClicked'");
        target.noteTextView = Utils.castView(view, R.id.noteTextView, "field 'noteTextView'", EditText.class);
        noteTextViewView = view;
        // The listener calls the constructor's final target parameter, not this.target, so clicks
        // keep working until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoteTextViewClicked();
            }
        });
        // Stored as a plain View with no type check, unlike the typed lookups around it.
        target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
        view = Utils.findRequiredView(source, R.id.changeIconButton, "field 'changeIconButton' and method 'onChangeIconClicked'");
        // Assigned without castView, so any view type found under this id is accepted.
        target.changeIconButton = view;
        changeIconButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeIconClicked();
            }
        });
        // Display-only views: these get fields but no click listeners, so unbind only nulls them.
        target.gridMenu = Utils.findRequiredViewAsType(source, R.id.gridMenu, "field 'gridMenu'", GridViewMenu.class);
        target.noteIcon = Utils.findRequiredViewAsType(source, R.id.noteIcon, "field 'noteIcon'", ImageView.class);
        target.noteModifiedDate = Utils.findRequiredViewAsType(source, R.id.noteModifiedDate, "field 'noteModifiedDate'", TextView.class);
        target.reminderTag = Utils.findRequiredViewAsType(source, R.id.reminderTag, "field 'reminderTag'", TextView.class);
        target.scheduleTag = Utils.findRequiredViewAsType(source, R.id.scheduleTag, "field 'scheduleTag'", TextView.class);
        target.noteIconEditBorder = Utils.findRequiredView(source, R.id.noteIconEditBorder, "field 'noteIconEditBorder'");
        view = Utils.findRequiredView(source, R.id.addReminderIcon, "field 'addReminderIcon' and method 'onAddReminderIcon'");
        target.addReminderIcon = Utils.castView(view, R.id.addReminderIcon, "field 'addReminderIcon'", ImageView.class);
        addReminderIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddReminderIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.editNoteColorButton, "field 'editNoteColorButton' and method 'onEditNoteColorClicked'");
        target.editNoteColorButton = Utils.castView(view, R.id.editNoteColorButton, "field 'editNoteColorButton'", ImageView.class);
        editNoteColorButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditNoteColorClicked();
            }
        });
        target.appBarContainer = Utils.findRequiredViewAsType(source, R.id.appBarContainer, "field 'appBarContainer'", AppBarLayout.class);
        target.noteChecklistRecyclerView = Utils.findRequiredViewAsType(source, R.id.noteChecklistEditRecyclerView, "field 'noteChecklistRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.addChecklistButton, "field 'addChecklistButton' and method 'onAddChecklistButtonClicked'");
        target.addChecklistButton = Utils.castView(view, R.id.addChecklistButton, "field 'addChecklistButton'", ImageView.class);
        addChecklistButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddChecklistButtonClicked();
            }
        });
        // Clicking the overlay calls onGridMenuOverlayClicked on the activity.
        view = Utils.findRequiredView(source, R.id.gridMenuOverlay, "field 'gridMenuOverlay' and method 'onGridMenuOverlayClicked'");
        target.gridMenuOverlay = view;
        gridMenuOverlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGridMenuOverlayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.darkModeNoticeBar, "field 'darkModeNoticeBar' and method 'darkModeNoticeBarClicked'");
        target.darkModeNoticeBar = view;
        darkModeNoticeBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.darkModeNoticeBarClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.addScheduleButton, "field 'addScheduleButton' and method 'onAddScheduleButton'");
        target.addScheduleButton = Utils.castView(view, R.id.addScheduleButton, "field 'addScheduleButton'", ImageView.class);
        addScheduleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddScheduleButton();
            }
        });
        // Bound for its click handler only; the activity gets no field for this view, so
        // noteEmptySpaceView is the sole reference and unbind must still detach its listener.
        view = Utils.findRequiredView(source, R.id.noteEmptySpace, "method 'onNoteEmptySpaceClicked'");
        noteEmptySpaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoteEmptySpaceClicked();
            }
        });
        // Like noteEmptySpace, this button has only a handler and no activity field.
        view = Utils.findRequiredView(source, R.id.buttonRemoveDarkWarningBar, "method 'onButtonRemoveDarkWarningBarClicked'");
        removeDarkWarningBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonRemoveDarkWarningBarClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local and clears the field before doing any work, so a repeated
        // unbind throws instead of touching the activity again.
        BaseNoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor assigned; noteEmptySpace and
        // buttonRemoveDarkWarningBar have none, so they do not appear here.
        target.toolbar = null;
        target.noteTextView = null;
        target.mainContainer = null;
        target.changeIconButton = null;
        target.gridMenu = null;
        target.noteIcon = null;
        target.noteModifiedDate = null;
        target.reminderTag = null;
        target.scheduleTag = null;
        target.noteIconEditBorder = null;
        target.addReminderIcon = null;
        target.editNoteColorButton = null;
        target.appBarContainer = null;
        target.noteChecklistRecyclerView = null;
        target.addChecklistButton = null;
        target.gridMenuOverlay = null;
        target.darkModeNoticeBar = null;
        target.addScheduleButton = null;

        // Each listener holds the activity through its captured target, so removing it lets a view
        // that outlives the binding stop calling into the activity.
        noteTextViewView.setOnClickListener(null);
        noteTextViewView = null;
        changeIconButtonView.setOnClickListener(null);
        changeIconButtonView = null;
        addReminderIconView.setOnClickListener(null);
        addReminderIconView = null;
        editNoteColorButtonView.setOnClickListener(null);
        editNoteColorButtonView = null;
        addChecklistButtonView.setOnClickListener(null);
        addChecklistButtonView = null;
        gridMenuOverlayView.setOnClickListener(null);
        gridMenuOverlayView = null;
        darkModeNoticeBarView.setOnClickListener(null);
        darkModeNoticeBarView = null;
        addScheduleButtonView.setOnClickListener(null);
        addScheduleButtonView = null;
        noteEmptySpaceView.setOnClickListener(null);
        noteEmptySpaceView = null;
        removeDarkWarningBarView.setOnClickListener(null);
        removeDarkWarningBarView = null;
    }
}
