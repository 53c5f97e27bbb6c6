/*
 * A base screen for editing a single note, kept in the shared `note` field. onCreate builds the
 * settings, palette, state store and ad loader. It then lets the subclass finish its dependencies
 * and supply the note, and calls refreshUi, which redraws every view from `note`. Color and icon
 * grid menus, the checklist button and the reminder and schedule pickers each change `note` and
 * then redraw only the part they touched. Back press trims a blank trailing checklist item and
 * sets the subclass's result intent. Across recreation the note goes into and out of a Bundle
 * through NoteStateStore.
 */
package com.calrofen.stickynotes.presentation.note;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import app.reminder.AlarmScheduler;

import analytics.AnalyticsTracker;

import app.palette.ColorPalette;
import app.palette.NoteIconProvider;

import app.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import app.checklist.ChecklistAdapter;
import app.checklist.ItemTouchCallback;

import com.fourtwentyfour.noteit.R;
import com.google.android.material.appbar.AppBarLayout;
import com.calrofen.stickynotes.presentation.settings.AppThemeSettingsActivity;
import com.calrofen.stickynotes.widget.GridViewMenu;
import com.calrofen.stickynotes.widget.datetimepickerdialog.DateTimePickerDialogPresenter;

import androidx.core.graphics.drawable.DrawableCompat;

import editing.ChecklistAddedEvent;

import app.feature.FeatureFlags;
import app.feature.FeatureType;

import gridmenu.NoteColorAdapter;
import gridmenu.NoteIconAdapter;

import app.keyboard.KeyboardUtils;

import model.Checklist;
import model.ChecklistItem;
import model.Note;
import model.NoteText;
import model.Reminder;
import model.Schedule;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

import pro.ProHandler;

import reminder.ReminderDialog;

import schedule.ScheduleDialog;

import app.analytics.BackgroundSelectEvent;
import app.analytics.IconSelectEvent;

import storage.NoteFileStore;

import app.theme.ThemeColors;

import analytics.AnalyticsEvents;

import app.dialogs.ProUpgradeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses supply the layout's menu, the note model, the result intent, extra dependencies and a
 * hook for schedule saves. The ProHandler methods at the end answer from isFeatureFlagAEnabled and
 * the upgrade dialog.
 */
public abstract class BaseNoteActivity extends BaseActivity implements ProHandler {
    protected NoteIconProvider noteIconProvider = new NoteIconProvider();
    /**
     * Created in onCreate before initDependencies. It supplies backgrounds, window colors, icon
     * tints and color names, all looked up by the note's bgId.
     */
    protected ColorPalette noteColorProvider;
    protected AppSettings settings;

    @BindView(R.id.gridMenu)
    public GridViewMenu gridMenu;

    @BindView(R.id.gridMenuOverlay)
    public View gridMenuOverlay;

    @BindView(R.id.darkModeNoticeBar)
    public View darkModeNoticeBar;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.addScheduleButton)
    public ImageView addScheduleButton;

    @BindView(R.id.addReminderIcon)
    public ImageView addReminderIcon;

    @BindView(R.id.scheduleTag)
    public TextView scheduleTag;

    @BindView(R.id.reminderTag)
    public TextView reminderTag;

    @BindView(R.id.addChecklistButton)
    public ImageView addChecklistButton;

    @BindView(R.id.noteChecklistEditRecyclerView)
    public RecyclerView noteChecklistRecyclerView;

    @BindView(R.id.noteTextView)
    public EditText noteTextView;

    @BindView(R.id.noteIcon)
    public ImageView noteIcon;

    @BindView(R.id.noteIconEditBorder)
    public View noteIconEditBorder;

    @BindView(R.id.appBarContainer)
    public AppBarLayout appBarContainer;

    @BindView(R.id.main_container)
    public View mainContainer;

    @BindView(R.id.noteModifiedDate)
    public TextView noteModifiedDate;

    @BindView(R.id.changeIconButton)
    public View changeIconButton;

    @BindView(R.id.editNoteColorButton)
    public ImageView editNoteColorButton;

    /**
     * The one model every view is drawn from. It is assigned by createNoteModel in onCreate,
     * replaced when a saved instance state is restored, and edited in place by the text watcher,
     * menus and pickers.
     */
    protected Note note;
    /**
     * Built from the note's bgId once the note exists. applyThemeColors resets its color index on
     * each refresh, so its getters follow the current background.
     */
    protected ThemeColors appThemeColors;

    /**
     * Converts the note to and from the saved-instance Bundle.
     */
    protected NoteStateStore noteStateStore;
    private AdManager bannerAdLoader;

    protected ChecklistAdapter checklistAdapter;
    /**
     * Remembers the drag helper attached by the last checklist refresh so it can be detached
     * before a new one is attached.
     */
    private ItemTouchHelper checklistTouchHelper;
    /**
     * Kept so bindNoteText can remove the watcher it added on an earlier call.
     */
    private TextWatcher noteTextWatcher;

    // Locale date and time
    private Locale locale;
    /**
     * Both formats use the configuration locale and are built before refreshUi first runs, because
     * the tag and modified-date updates read them.
     */
    private SimpleDateFormat modifiedDateFormat;
    private SimpleDateFormat dateTimePickerDateFormat;
    /**
     * Filled in onCreateOptionsMenu and retinted by applyThemeColors whenever the note color
     * changes; each menu creation appends its items.
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Worked out once in onCreate from the system night mode and the app theme setting; it decides
     * the color-button tint and the text styles.
     */
    private boolean darkModeEnabled = false;

    /**
     * The clicked grid position is stored directly as the note's bgId. For example, tapping the
     * fourth cell gives bgId 3, and every palette and theme lookup then uses 3. The grid's own
     * background is switched before it hides, and the color name for that index goes to analytics.
     */
    private void onColorSelected(AdapterView<?> parent, View view, int position, long id) {
        note.setBgId(position);
        refreshNoteAppearance();
        gridMenu.setBackground(noteColorProvider.getBackground(BaseNoteActivity.this, position));
        gridMenuOverlay.setVisibility(View.GONE);
        darkModeNoticeBar.setVisibility(View.GONE);
        gridMenu.hide(true);
        AnalyticsTracker.INSTANCE.track(new BackgroundSelectEvent(AnalyticsEvents.AnalyticsOrigin.app, noteColorProvider.getColorName(BaseNoteActivity.this, position)));
    }



    /**
     * Only ever makes the bar visible. Selecting a color, tapping the overlay and both dismiss
     * actions are what hide it again.
     */
    private void showDarkModeNoticeIfNeeded() {
        // Show the notice when the system is in dark mode, the app theme setting is not "3" and the notice was not dismissed
        int nightModeFlags = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkModeDefault = settings.getAppThemeSettings().equals("3");


        if (!settings.isDarkColorsWarningDismissed() && nightModeFlags == Configuration.UI_MODE_NIGHT_YES && !isDarkModeDefault) {
            darkModeNoticeBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the note's text into the editor, then swaps in a fresh watcher. From then on, each edit
     * is copied into the note's NoteText, so the model is already current when it is saved or
     * bundled.
     */
    private void bindNoteText() {
        if (note.getText() != null) {
            noteTextView.setText(note.getText().getText());
        }

        // One watcher at a time: the one added by an earlier refresh goes first.
        noteTextView.removeTextChangedListener(noteTextWatcher);
        noteTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When the note has no NoteText yet, one is created on the first keystroke, so
                // typing into an empty note still reaches the model.
                if (note != null) {
                    if (note.getText() == null) {
                        note.setText(new NoteText());
                    }
                    note.getText().setText(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        noteTextView.addTextChangedListener(noteTextWatcher);
    }

    /**
     * A date of zero or less counts as none and hides the label. Otherwise the millisecond value
     * is formatted with the locale format and placed into the label_last_modified string.
     */
    private void updateModifiedDate() {
        if (note.getModifiedDate() > 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(note.getModifiedDate());
            noteModifiedDate.setText(getString(R.string.label_last_modified, modifiedDateFormat.format(cal.getTime())));
        } else {
            noteModifiedDate.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after a color change. refreshUi also calls applyThemeColors, so colors are applied
     * twice, and then the keyboard is brought back to the text field.
     */
    private void refreshNoteAppearance() {
        applyThemeColors();
        refreshUi();
        KeyboardUtils.Companion.focusAndShowKeyboard(BaseNoteActivity.this, noteTextView);
    }

    /**
     * After an icon pick only the icon view is redrawn, since nothing else depends on the icon.
     */
    private void refreshIconAfterSelection() {
        updateNoteIcon();
        KeyboardUtils.Companion.focusAndShowKeyboard(BaseNoteActivity.this, noteTextView);
    }

    /**
     * A banner is requested only when both feature flags are off. When hidden, the container is
     * INVISIBLE rather than GONE, so it still takes its space in the layout.
     */
    private void loadBannerAd() {
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        boolean shouldShowAds = !settings.isFeatureFlagAEnabled() && !settings.isFeatureFlagBEnabled();
        if (shouldShowAds) {
            bannerAdLoader.requestBanner(this, getString(R.string.banner_ad_unit_id), adContainerView, null);
            adContainerView.setVisibility(View.VISIBLE);
        } else {
            adContainerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs once in onCreate, and nothing later makes these two buttons visible again.
     */
    private void hideDisabledFeatures() {
        if (!FeatureFlags.instance.isAvailableOnLite(FeatureType.NoteIcon)) {
            changeIconButton.setVisibility(View.GONE);
        }
        if (!FeatureFlags.instance.isAvailableOnLite(FeatureType.ScheduleNotes)) {
            addScheduleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called after settings, the palette, the state store and the ad loader exist, but before the
     * note, theme colors and date formats are created.
     */
    protected abstract void initDependencies();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_note;
    }

    /**
     * When a schedule is set, the tag shows its formatted time and picks a style by comparing it
     * to now. A past time gets the expired style and the muted tint; a future time gets the active
     * style and the title-color tint. Below API 23 the method returns right after the text
     * appearance, so no tint is applied there.
     */
    private void updateScheduleTag() {
        if (note.getSchedule() != null) {
            scheduleTag.setVisibility(View.VISIBLE);
            scheduleTag.setText(dateTimePickerDateFormat.format(note.getSchedule().getTime()));
            long nowMillis = System.currentTimeMillis();

            // The test is strictly greater, so a time equal to the current millisecond still
            // counts as active.
            if (nowMillis > note.getSchedule().getTime()) {
                TextViewCompat.setTextAppearance(scheduleTag, appThemeColors.getReminderTagExpiredStyle());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                TextViewCompat.setCompoundDrawableTintList(scheduleTag, ColorStateList.valueOf(appThemeColors.getMutedTextColor()));
            } else {
                TextViewCompat.setTextAppearance(scheduleTag, appThemeColors.getReminderTagActiveStyle());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                TextViewCompat.setCompoundDrawableTintList(scheduleTag, ColorStateList.valueOf(appThemeColors.getTitleColor()));
            }
        } else {
            scheduleTag.setVisibility(View.GONE);
        }
    }


    /**
     * Same logic as the schedule tag, applied to the reminder time: a past time is expired and
     * muted, a future time is active, and the tint is skipped below API 23.
     */
    private void updateReminderTag() {
        if (note.getReminder() != null) {
            reminderTag.setVisibility(View.VISIBLE);
            reminderTag.setText(dateTimePickerDateFormat.format(note.getReminder().getTime()));
            long nowMillis = System.currentTimeMillis();

            if (nowMillis > note.getReminder().getTime()) {
                TextViewCompat.setTextAppearance(reminderTag, appThemeColors.getReminderTagExpiredStyle());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                TextViewCompat.setCompoundDrawableTintList(reminderTag, ColorStateList.valueOf(appThemeColors.getMutedTextColor()));
            } else {
                TextViewCompat.setTextAppearance(reminderTag, appThemeColors.getReminderTagActiveStyle());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                TextViewCompat.setCompoundDrawableTintList(reminderTag, ColorStateList.valueOf(appThemeColors.getTitleColor()));
            }
        } else {
            reminderTag.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the theme color index first, so every getter below returns colors for the current bgId.
     * It then tints the up arrow, the menu icons, the toolbar buttons and the note icon, and picks
     * the text styles.
     */
    private void applyThemeColors() {
        appThemeColors.setColorIndex(note.getBgId());

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_ab_back_material);
        upArrow.setColorFilter(appThemeColors.getAppBarItemColor(), PorterDuff.Mode.SRC_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Before the options menu exists this list is empty and the loop does nothing;
        // onCreateOptionsMenu tints its own items in that case.
        for (MenuItem item : menuItems) {
            Drawable drawable = DrawableCompat.wrap(item.getIcon());
            DrawableCompat.setTint(drawable, appThemeColors.getAppBarItemColor());
            item.setIcon(drawable);
        }

        int appBarItemColor = appThemeColors.getAppBarItemColor();

        // In dark mode, edit note color appbar item is changed (just icon) for visual feedback
        if (darkModeEnabled) {
            editNoteColorButton.setColorFilter(noteColorProvider.getIconTintColor(this, note.getBgId()), PorterDuff.Mode.SRC_IN);
        } else {
            editNoteColorButton.setColorFilter(appBarItemColor, PorterDuff.Mode.SRC_IN);
        }

        addReminderIcon.setColorFilter(appBarItemColor, PorterDuff.Mode.SRC_IN);
        addChecklistButton.setColorFilter(appBarItemColor, PorterDuff.Mode.SRC_IN);
        addScheduleButton.setColorFilter(appBarItemColor, PorterDuff.Mode.SRC_IN);
        noteIcon.setColorFilter(appBarItemColor, PorterDuff.Mode.SRC_IN);

        // Light text and the light dotted icon border are used only when the theme variant is 0
        // and dark mode is off; every other combination gets the dark styles.
        if (appThemeColors.getThemeVariant() == 0 && !darkModeEnabled) {
            TextViewCompat.setTextAppearance(noteTextView, R.style.NoteTextLight);
            TextViewCompat.setTextAppearance(noteModifiedDate, R.style.ModifiedDateLight);
            noteIconEditBorder.setBackgroundResource(R.drawable.bg_dotted_square_light);
        } else {
            TextViewCompat.setTextAppearance(noteTextView, R.style.NoteTextDark);
            TextViewCompat.setTextAppearance(noteModifiedDate, R.style.ModifiedDateDark);
            noteIconEditBorder.setBackgroundResource(R.drawable.bg_dotted_square_dark);
        }
    }

    /**
     * Stores the dismissal, so showDarkModeNoticeIfNeeded stops showing the bar, and opens the app
     * theme settings.
     */
    @OnClick(R.id.darkModeNoticeBar)
    public void darkModeNoticeBarClicked() {
        settings.setDarkColorsWarningDismissed(true);
        darkModeNoticeBar.setVisibility(View.GONE);
        AppThemeSettingsActivity.Companion.start(this);
    }

    /**
     * The grid is shared with the icon menu, so its adapter, click listener, background and column
     * count are all set again each time it opens. The adapter gets the current bgId to mark the
     * selected color.
     */
    private void showColorMenu() {
        NoteColorAdapter adapter = new NoteColorAdapter(
                this,
                noteColorProvider.getColorNames(this),
                note.getBgId()
        );

        gridMenu.setBackground(noteColorProvider.getBackground(BaseNoteActivity.this, note.getBgId()));
        gridMenu.setAdapter(adapter);
        gridMenu.setOnItemClickListener((parent, view, position, id) -> BaseNoteActivity.this.onColorSelected(parent, view, position, id));
        KeyboardUtils.Companion.hideKeyboard(BaseNoteActivity.this, noteTextView);
        gridMenuOverlay.setVisibility(View.VISIBLE);
        gridMenu.setNumColumns(6);
        gridMenu.show(true);
        showDarkModeNoticeIfNeeded();
    }

    /**
     * Uses 8 columns instead of the color menu's 6, shows no dark-mode notice, and leaves the
     * grid's background as it is.
     */
    private void showIconMenu() {
        NoteIconAdapter adapter = new NoteIconAdapter(
                this,
                noteIconProvider.getIconNames(this),
                note.getIcon());


        gridMenu.setAdapter(adapter);
        gridMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                note.setIcon(position);
                refreshIconAfterSelection();
                gridMenuOverlay.setVisibility(View.GONE);
                gridMenu.hide(true);
                // The analytics name is read from the icon-name list at the index just stored in
                // the note.
                AnalyticsTracker.INSTANCE.track(new IconSelectEvent(AnalyticsEvents.AnalyticsOrigin.app, noteIconProvider.getIconNames(BaseNoteActivity.this).get(note.getIcon())));
            }
        });

        KeyboardUtils.Companion.hideKeyboard(BaseNoteActivity.this, noteTextView);
        gridMenu.setNumColumns(8);
        gridMenuOverlay.setVisibility(View.VISIBLE);
        gridMenu.show(true);
    }

    /**
     * The result must be set before super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        prepareResult();
        super.onBackPressed();
    }

    /**
     * Clears focus from the checklist list before its items are read. Only the last item is
     * checked. For example, items "milk" and "" become just "milk", while "" followed by "milk"
     * stays unchanged.
     */
    protected void prepareResult() {
        noteChecklistRecyclerView.clearFocus();
        // if last checklist item is empty or null, then remove it before saving
        if (note.getChecklist() != null && note.getChecklist().getItems() != null && !note.getChecklist().getItems().isEmpty()) {
            String text = note.getChecklist().getItems().get(note.getChecklist().getItems().size() - 1).getText();
            if (text == null || text.isEmpty()) {
                note.getChecklist().getItems().remove(note.getChecklist().getItems().size() - 1);
            }
        }

        setResult(RESULT_OK, createResultIntent());
    }

    protected abstract Intent createResultIntent();

    protected abstract Note createNoteModel();

    @OnClick(R.id.changeIconButton)
    public void onChangeIconClicked() {
        showIconMenu();
    }

    /**
     * Redraws the whole screen from `note`. Theme colors come first because the later steps, and
     * the checklist adapter, read appThemeColors. Rebinding the text also replaces the text
     * watcher.
     */
    protected void refreshUi() {
        applyThemeColors();
        applyWindowColors();
        bindNoteText();
        updateNoteIcon();
        updateReminderTag();
        updateScheduleTag();
        updateModifiedDate();
        refreshChecklist();
    }

    protected abstract int getMenuResId();

    /**
     * On API 21 and up, the status and navigation bars take the palette's window color. On API 23
     * and up, the system UI flags are read, changed and written back, so other flags stay as they
     * were. Variant 1 clears the light-status-bar flag (and the light-navigation-bar flag on API
     * 26 and up), which gives light bar icons. Every other variant sets those flags, which gives
     * dark icons.
     */
    @SuppressLint("NewApi")
    private void applyWindowColors() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(noteColorProvider.getWindowColor(this, note.getBgId()));
            getWindow().setNavigationBarColor(noteColorProvider.getWindowColor(this, note.getBgId()));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int decorViewSystemUiVisibility = 0;

                if (appThemeColors.getThemeVariant() == 1) {
                    decorViewSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        decorViewSystemUiVisibility &= ~(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    }

                    decorViewSystemUiVisibility &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().getDecorView().setSystemUiVisibility(decorViewSystemUiVisibility);
                } else {
                    decorViewSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        decorViewSystemUiVisibility |= (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    }

                    decorViewSystemUiVisibility |= (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().getDecorView().setSystemUiVisibility(decorViewSystemUiVisibility);
                }
            }
        }

        // The app bar and the main container each get their own drawable from a separate
        // getBackground call.
        appBarContainer.setBackground(noteColorProvider.getBackground(this, note.getBgId()));
        ViewCompat.setBackground(mainContainer, noteColorProvider.getBackground(this, note.getBgId()));
    }

    /**
     * The upgrade dialog is shown when checklists are marked available on the free tier and flag A
     * is off. Otherwise a new checklist with one empty item replaces any existing one, and
     * refreshChecklist shows the list and hides this button.
     */
    @OnClick(R.id.addChecklistButton)
    public void onAddChecklistButtonClicked() {
        boolean shouldShowUpsell = FeatureFlags.instance.isAvailableOnFree(FeatureType.Checklists) && !settings.isFeatureFlagAEnabled();

        if (shouldShowUpsell) {
            ProUpgradeDialog dialog = ProUpgradeDialog.Companion.newInstance(AnalyticsEvents.DialogType.checklist);
            showFragment(dialog, dialog.getDialogName());
        } else {
            Checklist checklist = new Checklist();
            checklist.addItem(new ChecklistItem());
            note.setChecklist(checklist);
            refreshChecklist();
            AnalyticsTracker.INSTANCE.track(new ChecklistAddedEvent(AnalyticsEvents.AnalyticsOrigin.app));
        }
    }

    /**
     * With flag A off this shows the schedule upsell. Otherwise any dialog still under the
     * "schedule_dialog" tag is removed in the same transaction, so only one picker is open at a
     * time. The new picker goes onto the back stack.
     */
    protected void showSchedulePicker() {
        boolean shouldShowUpsell = !settings.isFeatureFlagAEnabled();

        if (shouldShowUpsell) {
            showUpsell(AnalyticsEvents.DialogType.schedule);
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("schedule_dialog");

            if (prev != null) {
                ft.remove(prev);
            }

            ft.addToBackStack(null);

            // Zero is passed when the note has no schedule yet.
            long timeToShow = 0;
            if (note.getSchedule() != null) {
                timeToShow = note.getSchedule().getTime();
            }

            ScheduleDialog schedulePicker = ScheduleDialog.Companion.newInstance(timeToShow);


            schedulePicker.show(ft, "schedule_dialog");

            schedulePicker.setListener(new DateTimePickerDialogPresenter.Listener() {
                @Override
                public void onDelete() {
                    note.setScheduleState(Note.SCHEDULE_OFF);
                    note.setSchedule(null);
                    updateScheduleTag();
                }

                @Override
                public void onSave(Calendar calendar) {
                    // Saving builds a new Schedule from the picked calendar's millis, turns the
                    // state on and calls the subclass hook before redrawing the tag.
                    Schedule schedule = new Schedule();
                    schedule.setTime(calendar.getTimeInMillis());
                    note.setSchedule(schedule);
                    note.setScheduleState(Note.SCHEDULE_ON);
                    onScheduleChanged();
                    updateScheduleTag();
                }
            });
        }
    }

    /**
     * Called only from the schedule picker's save path, after the note holds the new schedule and
     * before its tag is redrawn.
     */
    protected abstract void onScheduleChanged();

    /**
     * Follows the same steps as the schedule picker under the "reminder_dialog" tag. Deleting
     * clears the reminder, and saving stores a new Reminder with the picked time; both then redraw
     * the reminder tag.
     */
    protected void showReminderPicker() {
        boolean shouldShowUpsell = !settings.isFeatureFlagAEnabled();

        if (shouldShowUpsell) {
            showUpsell(AnalyticsEvents.DialogType.reminder);
            return;
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("reminder_dialog");

            if (prev != null) {
                ft.remove(prev);
            }

            ft.addToBackStack(null);

            long timeToShow = 0;
            if (note.getReminder() != null) {
                timeToShow = note.getReminder().getTime();
            }

            ReminderDialog reminderPicker = ReminderDialog.Companion.newInstance(timeToShow);

            reminderPicker.show(ft, "reminder_dialog");
            reminderPicker.setListener(new DateTimePickerDialogPresenter.Listener() {
                @Override
                public void onDelete() {
                    note.setReminder(null);
                    updateReminderTag();
                }

                @Override
                public void onSave(Calendar calendar) {
                    Reminder reminder = new Reminder();
                    reminder.setTime(calendar.getTimeInMillis());
                    note.setReminder(reminder);
                    updateReminderTag();
                }
            });
        }
    }

    @OnClick(R.id.addReminderIcon)
    public void onAddReminderIcon() {
        showReminderPicker();
    }

    @OnClick(R.id.addScheduleButton)
    public void onAddScheduleButton() {
        showSchedulePicker();
    }

    @OnClick(R.id.editNoteColorButton)
    public void onEditNoteColorClicked() {
        showColorMenu();
    }

    /**
     * Stores the dismissal and hides the bar without opening settings.
     */
    @OnClick(R.id.buttonRemoveDarkWarningBar)
    public void onButtonRemoveDarkWarningBarClicked() {
        settings.setDarkColorsWarningDismissed(true);
        darkModeNoticeBar.setVisibility(View.GONE);
    }

    /**
     * Must run before the first refreshUi, because applyThemeColors sets the up indicator on the
     * support action bar. The title is blanked so only the icons show.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

    }

    /**
     * Builds a new adapter over the note's checklist item list on each call. When flag A is on, a
     * drag helper is attached and the previous one is detached first. When the note has no
     * checklist, only the add button is shown.
     */
    private void refreshChecklist() {
        if (note.getChecklist() != null) {
            checklistAdapter = new ChecklistAdapter(
                    R.layout.item_checklist_item,
                    R.layout.item_checklist_add_item,
                    appThemeColors,
                    note.getChecklist().getItems(),
                    this, AnalyticsEvents.AnalyticsOrigin.app, null);


            if (settings.isFeatureFlagAEnabled()) {
                // The helper attached by an earlier refresh is detached first.
                if (checklistTouchHelper != null) checklistTouchHelper.attachToRecyclerView(null);
                ItemTouchCallback callback = new ItemTouchCallback(checklistAdapter);
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
                itemTouchHelper.attachToRecyclerView(noteChecklistRecyclerView);
                checklistAdapter.setItemTouchHelper(itemTouchHelper);
                checklistTouchHelper = itemTouchHelper;
            }

            noteChecklistRecyclerView.setVisibility(View.VISIBLE);
            noteChecklistRecyclerView.setAdapter(checklistAdapter);
            addChecklistButton.setVisibility(View.GONE);
        } else {
            addChecklistButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the subclass menu and tints each icon with the current app bar color. It also
     * records each item so later color changes can retint it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuResId(), menu);

        // Tint the menu icons with the app bar item color
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = DrawableCompat.wrap(menu.getItem(i).getIcon());
            DrawableCompat.setTint(drawable, appThemeColors.getAppBarItemColor());
            menu.getItem(i).setIcon(drawable);
            menuItems.add(menu.getItem(i));
        }

        return true;
    }

    /**
     * The palette index stored in the note is mapped to a drawable resource.
     */
    private void updateNoteIcon() {
        int iconResId = noteIconProvider.getIconResId(this, note.getIcon());
        noteIcon.setImageResource(iconResId);
    }

    /**
     * Clears checklist focus before the note is serialized. The note's Bundle is merged into
     * outState before super saves the view state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        noteChecklistRecyclerView.clearFocus();
        outState.putAll(noteStateStore.toBundle(note));
        super.onSaveInstanceState(outState);
    }

    /**
     * The note is replaced, and the screen redrawn, only when the store gives back a note;
     * otherwise the one built in onCreate stays.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            Note persistedNote = noteStateStore.fromBundle(savedInstanceState);
            if (persistedNote != null) {
                note = persistedNote;
                refreshUi();
            }
        }
    }

    /**
     * Tapping outside the grid closes it, along with its overlay and the dark-mode notice.
     */
    @OnClick(R.id.gridMenuOverlay)
    public void onGridMenuOverlayClicked() {
        gridMenu.hide(true);
        gridMenuOverlay.setVisibility(View.GONE);
        darkModeNoticeBar.setVisibility(View.GONE);

    }

    /**
     * A tap on empty space below the note moves focus and the keyboard to the text field.
     */
    @OnClick(R.id.noteEmptySpace)
    public void onNoteEmptySpaceClicked() {
        KeyboardUtils.Companion.focusAndShowKeyboard(BaseNoteActivity.this, noteTextView);
    }

    @OnClick(R.id.noteTextView)
    public void onNoteTextViewClicked() {
        gridMenu.hide(true);
    }

    /**
     * Order matters here. Settings come before darkModeEnabled, the providers come before
     * initDependencies, and the date formats come before refreshUi. The note is needed before
     * ThemeColors, and the toolbar before applyThemeColors.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppSettings(this, new PreferenceStore());
        int nightModeFlags = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;

        boolean isDarkSystemTheme = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;

        // Dark mode counts only when the system is in night mode and the app theme setting is
        // anything other than "3".
        darkModeEnabled = isDarkSystemTheme && !settings.getAppThemeSettings().equals("3");
        noteColorProvider = new ColorPalette(this, false);
        noteStateStore = new NoteStateStore(getContentResolver(), new AlarmScheduler(this, settings), new NoteFileStore(this), settings);
        bannerAdLoader = new AdManager();

        initDependencies();

        locale = getResources().getConfiguration().locale;
        modifiedDateFormat = new SimpleDateFormat(getString(R.string.modified_date_format), locale);
        dateTimePickerDateFormat = new SimpleDateFormat(getString(R.string.date_picker_tag_date_format), locale);

        try {
            note = createNoteModel();
            appThemeColors = new ThemeColors(this, false, note.getBgId());
            setupToolbar();
            hideDisabledFeatures();
            refreshUi();
            loadBannerAd();
            // Tapping an existing reminder or schedule tag reopens its picker with that time.
            reminderTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReminderPicker();
                }
            });

            scheduleTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSchedulePicker();
                }
            });
        } catch (Exception e) {
            // Any exception while building the note or its views ends the activity instead of
            // leaving it open.
            finish();
        }
    }

    /**
     * Pro status is read straight from flag A, which is the same flag the pickers and checklist
     * code check.
     */
    @Override
    public boolean isProUser() {
        return settings.isFeatureFlagAEnabled();
    }

    /**
     * Builds the upgrade dialog for the given type and shows it under its own dialog name.
     */
    @Override
    public void showUpsell(AnalyticsEvents.DialogType dialogType) {
        ProUpgradeDialog dialog = ProUpgradeDialog.Companion.newInstance(dialogType);
        showFragment(dialog, dialog.getDialogName());
    }
}
