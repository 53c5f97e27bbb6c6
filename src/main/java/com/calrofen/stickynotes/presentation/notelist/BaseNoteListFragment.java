/*
 * Shows a filtered note list loaded through a CursorLoader, with search, grid or list layout, drag
 * reordering, multi-select actions and a promo banner. Subclasses choose the filters, menus,
 * empty-state content and analytics origin. onCreate builds the debouncer, settings and reload
 * receiver. onViewCreated fills the shared FilterChain and builds the NoteListManager, and every
 * later reload goes through that manager. Each reload runs loader 0; onLoadFinished passes the
 * cursor to showNotes, which creates the adapter once per list view. Search edits the same
 * FilterChain, so the next load reflects the query.
 */
package com.calrofen.stickynotes.presentation.notelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.fourtwentyfour.noteit.R;
import com.calrofen.stickynotes.presentation.MainActivity;
import com.calrofen.stickynotes.presentation.note.NoteActivity;
import com.calrofen.stickynotes.presentation.notelist.adapter.NoteListAdapter;
import com.calrofen.stickynotes.presentation.notelist.promobanner.PromoBannerView;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import base.BaseFragment;
import base.SyncView;
import app.feature.FeatureFlags;
import app.feature.FeatureType;
import app.query.FilterChain;
import app.query.QueryFilter;
import app.query.TextFilter;
import logging.ErrorLogger;
import model.Note;
import noteevents.ArchiveNotesEvent;
import noteevents.DeleteNotesEvent;
import noteevents.UnarchiveNotesEvent;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import promo.PromoItem;
import promo.PromoProvider;
import app.reminder.AlarmScheduler;
import searchevents.SearchNotesEvent;
import storage.NoteFileStore;
import analytics.AnalyticsEvents;
import app.keyboard.KeyboardUtils;
import util.PermissionChecker;
import app.keyboard.SearchDebouncer;
import app.keyboard.UrlOpener;

public abstract class BaseNoteListFragment extends BaseFragment implements SyncView, LoaderManager.LoaderCallbacks<Cursor>, NoteListActionModeCallback.OnNoteItemSelectedListener {
    /**
     * Last text passed to setQuery. Only the debounce callback reads it, to decide whether a
     * search event is tracked.
     */
    private String query = "";
    NoteListAdapter adapter;
    NoteListManager noteListManager;
    @BindView(R.id.promoBar)
    PromoBannerView promoBar;
    @BindView(R.id.notesRecyclerView)
    RecyclerView notesRecyclerView;
    @BindView(R.id.permissionsView)
    LinearLayout permissionsView;
    @BindView(R.id.emptyListView)
    View emptyListView;
    @BindView(R.id.emptyListTextView)
    TextView emptyListTextView;
    @BindView(R.id.emptyListSubTextView)
    TextView emptyListSubTextView;
    @BindView(R.id.emptyListImage)
    ImageView emptyListImage;
    private AppSettings listPreferences;
    private SearchDebouncer searchDebouncer;
    private MenuItem listModeMenuItem;
    private MenuItem searchMenuItem;
    private SearchView searchView;
    /**
     * True between onSelectionStarted and onSelectionCleared. It disables drag and makes onResume
     * refresh the adapter.
     */
    private boolean inMultiSelect = false;
    /**
     * One TextFilter instance is reused for every query, so setQuery can remove the same object it
     * added.
     */
    private TextFilter searchFilter = new TextFilter("");
    /**
     * The same object is handed to NoteListManager, which reads it each time a loader is built, so
     * changes here reach the next load.
     */
    private FilterChain filterList = new FilterChain();

    /**
     * Reloads the list when the reload action is broadcast, and only while isAdded() returns true. The
     * action string must match the IntentFilter registered in onCreate.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && "com.calrofen.stickynotes.presentation.notelist.BaseNoteListFragment.ACTION_RELOAD_NOTES_LIST"
                    .equals(intent.getAction()) && isAdded()) {
                noteListManager.reloadNotes(BaseNoteListFragment.this);
            }
        }
    };

    @Override
    public boolean isSearchable() {
        return true;
    }

    abstract int getEmptyTextRes();

    abstract int getEmptySubTextRes();

    abstract int getEmptyImageRes();

    abstract ArrayList<QueryFilter> createFilters();

    abstract int getMultiSelectMenuRes();

    abstract AnalyticsEvents.AnalyticsOrigin getNoteActionType();

    /**
     * Edits the filter chain, reloads, then restarts the debounce timer. For example, typing "ab"
     * and then clearing it adds the filter with "ab" and later removes it. Each change restarts
     * the timer, so when the debouncer fires it reads an empty query and tracks nothing.
     */
    private void setQuery(String query) {
        if (query.isEmpty()) {
            filterList.remove(searchFilter);
        } else {
            searchFilter.setQueryText(query);
            filterList.add(searchFilter);
        }
        noteListManager.reloadNotes(this);

        // The query is stored after the reload because the loader reads filterList, not this
        // field.
        this.query = query;
        searchDebouncer.cancel();
        searchDebouncer.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_notes_list;
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        ErrorLogger.INSTANCE.log("BaseNoteListFragment", "onActionItemClicked " + item.getTitle());
        int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            // The ids are copied now, before the action mode finishes and tells the adapter to
            // exit selection. The dialog's later click then deletes exactly the notes selected at
            // this moment.
            List<Long> ids = new ArrayList<>(adapter.selectedIds);
            confirmDeleteNotes(ids);
        } else if (itemId == R.id.action_archive) {
            // toggleArchive flips each note between archived and active, so archive and unarchive
            // share this call and differ only in the analytics event.
            noteListManager.toggleArchive(adapter.selectedIds);
            noteListManager.reloadNotes(this);
            AnalyticsTracker.INSTANCE.track(new ArchiveNotesEvent(getNoteActionType()));
        } else if (itemId == R.id.action_unarchive) {
            AnalyticsTracker.INSTANCE.track(new UnarchiveNotesEvent(getNoteActionType()));
            noteListManager.toggleArchive(adapter.selectedIds);
            noteListManager.reloadNotes(this);
        }
    }

    void confirmDeleteNotes(final List<Long> selectedIds) {
        ErrorLogger.INSTANCE.log("BaseNoteListFragment", "onDeleteNotes " + selectedIds.size());
        // The message count comes from adapter.selectedIds at the moment the dialog is built,
        // which still equals the size of the copied list.
        showConfirmDialog(
                getString(R.string.dialog_message_delete_notes, adapter.selectedIds.size()),
                getString(R.string.dialog_button_negative_delete_note),
                getString(R.string.dialog_button_positive_delete_note),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only when this listener fires. Deletion and reload both act on the
                        // list captured by the caller.
                        noteListManager.deleteNotes(selectedIds);
                        noteListManager.reloadNotes(BaseNoteListFragment.this);
                        AnalyticsTracker.INSTANCE.track(new DeleteNotesEvent(getNoteActionType()));
                    }
                });
    }

    /**
     * Sets up the debouncer, settings and reload receiver. The receiver is unregistered in onDestroy, so
     * registration and removal must stay paired.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The callback tracks a search only if the query still holds text when the debounce period
        // ends.
        searchDebouncer = new SearchDebouncer(new SearchDebouncer.Callback() {
            @Override
            public void onDebounced() {
                if (query != null && query.length() > 0) {
                    AnalyticsTracker.INSTANCE.track(new SearchNotesEvent(getNoteActionType()));
                }
            }
        });
        listPreferences = new AppSettings(getContext(), new PreferenceStore());
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver,
                new IntentFilter("com.calrofen.stickynotes.presentation.notelist.BaseNoteListFragment.ACTION_RELOAD_NOTES_LIST"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only this fragment's list menu
        // remains.
        menu.clear();
        inflater.inflate(R.menu.menu_note_list, menu);
        listModeMenuItem = menu.findItem(R.id.action_change_list_mode);
        // Mode 0 gets the list icon and any other value gets the staggered icon, matching the
        // icons toggleListMode sets for each mode.
        if (listPreferences.getListMode() == 0) {
            listModeMenuItem.setIcon(R.drawable.ic_list_mode_list);
        } else {
            listModeMenuItem.setIcon(R.drawable.ic_list_mode_staggered);
        }
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.hint_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting applies the query like a text change would, then collapses the search
                // field.
                setQuery(query);
                searchMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Non-empty text switches the empty state to the search message and image and
                // hides the promo. Clearing the text restores the fragment's own empty state and
                // offers the promo again.
                if (!newText.isEmpty()) {
                    emptyListTextView.setText(R.string.empty_note_search);
                    emptyListImage.setImageResource(R.drawable.searching);
                    promoBar.setVisibility(View.GONE);
                } else {
                    emptyListTextView.setText(getEmptyTextRes());
                    // The sub-text view is only made visible here and never hidden, so once shown
                    // it stays shown.
                    if (getEmptySubTextRes() != 0) {
                        emptyListSubTextView.setVisibility(View.VISIBLE);
                        emptyListSubTextView.setText(getEmptySubTextRes());
                    }
                    emptyListImage.setImageResource(getEmptyImageRes());
                    showPromo();
                }
                setQuery(newText);
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every reload passes null args, so this always supplies an empty Bundle.
        // createNotesLoader does not read it; the query comes from the FilterChain.
        Bundle loaderArgs = args == null ? new Bundle() : args;
        return noteListManager.createNotesLoader(getContext(), loaderArgs);
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onCreate before super runs.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        showNotes(data);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        // The adapter stays null until the first load has finished.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_change_list_mode) {
            toggleListMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pending sync is flushed when observing stops. resumeObserving in onResume starts it again.
        noteListManager.pauseObserving();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        noteListManager.resumeObserving();
        showPromo();
        // With floating notes enabled and the overlay permission missing, the permissions view
        // replaces the list and no reload starts.
        if (FeatureFlags.instance.isEnabled(FeatureType.FloatingNotes) && !PermissionChecker.instance.isGranted(getActivity())) {
            permissionsView.setVisibility(View.VISIBLE);
            notesRecyclerView.setVisibility(View.GONE);
        } else {
            permissionsView.setVisibility(View.GONE);
            notesRecyclerView.setVisibility(View.VISIBLE);
            // A reload on every resume picks up changes made while paused.
            noteListManager.reloadNotes(this);
        }
        // While a selection is active, the adapter is refreshed as the screen comes back.
        if (inMultiSelect) {
            adapter.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This sets the default empty state that onQueryTextChange restores when the search text
        // is cleared.
        emptyListTextView.setText(getEmptyTextRes());
        if (getEmptySubTextRes() != 0) {
            emptyListSubTextView.setVisibility(View.VISIBLE);
            emptyListSubTextView.setText(getEmptySubTextRes());
        }
        emptyListImage.setImageResource(getEmptyImageRes());
        // the permission view's button opens the system screen that lets the app draw over others
        view.findViewById(R.id.buttonGrantPermission).setOnClickListener(v -> startActivity(new Intent(
                android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, android.net.Uri.parse("package:" + v.getContext().getPackageName()))));
        // setListMode only touches the adapter when one exists, which is the case when the view is
        // rebuilt after the first load.
        setListMode(listPreferences.getListMode());
        // The filters must be in the chain before NoteListManager is built and before the first
        // load. They are added to the same FilterChain each time the view is created.
        for (QueryFilter filter : createFilters()) {
            filterList.add(filter);
        }
        // The manager is rebuilt with each view. Its data-change listener reloads only while the
        // fragment is added.
        noteListManager = new NoteListManager(
                LoaderManager.getInstance(this),
                getContext().getContentResolver(),
                new AlarmScheduler(getContext(), listPreferences),
                new NoteFileStore(getContext()),
                listPreferences,
                new NoteListManager.OnDataChangedListener() {
                    @Override
                    public void onDataChanged() {
                        if (isAdded()) {
                            noteListManager.reloadNotes(BaseNoteListFragment.this);
                        }
                    }
                },
                filterList);
    }

    // 0 = staggered grid, 1 = list, -1 = chosen by screen size
    private void setListMode(int listMode) {
        ErrorLogger.INSTANCE.log("BaseNoteListFragment", "setListMode " + listMode);
        // Worked cases: mode 0 on a phone gives a 2-column grid, and mode -1 on a phone gives a
        // single-column list, while on a tablet both give 4 columns.
        switch (listMode) {
            case -1:
                if (!KeyboardUtils.Companion.isTablet(getContext()))
                    notesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                else {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
                    notesRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                }
                break;
            case 0:
                // Grid mode uses 4 columns on tablets and 2 otherwise.
                int columns = KeyboardUtils.Companion.isTablet(getContext()) ? 4 : 2;
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
                notesRecyclerView.setLayoutManager(staggeredGridLayoutManager);
                break;
            case 1:
                notesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
        }
        // Any other value leaves the layout manager unchanged but is still passed to the adapter.
        if (adapter != null) adapter.setViewMode(listMode);
    }

    private void showNotes(Cursor cursor) {
        // Only the empty view is toggled. The recycler view keeps its visibility either way.
        if (cursor.getCount() == 0) {
            emptyListView.setVisibility(View.VISIBLE);
        } else {
            emptyListView.setVisibility(View.GONE);
        }
        // The adapter, its listener and the drag helper are created on the first load into each list
        // view (one rebuilt on return from the back stack has none). Later loads only hand over
        // the new cursor.
        if (adapter == null || notesRecyclerView.getAdapter() != adapter) {
            // The adapter receives the manager along with the first cursor.
            adapter = new NoteListAdapter(getContext(), cursor, noteListManager);
            notesRecyclerView.setAdapter(adapter);
            adapter.setListener(new NoteListAdapter.NoteActionListener() {

                // Kept by this listener so later selection events can retitle or finish the mode
                // that onSelectionStarted opened.
                androidx.appcompat.view.ActionMode actionMode;

                @Override
                public void onNoteClicked(Note note, View sharedShadow, View cardView) {
                    // A note with a model version above 1 is not opened. The min-version dialog with a
                    // Play Store button is shown instead.
                    if (note.getModelVersion() > 1) {
                        showConfirmDialog(getString(R.string.dialog_min_version_message, getString(R.string.app_name)),
                                getString(R.string.label_cancel),
                                getString(R.string.dialog_min_version_button_open_google_play), null,
                                (dialog, which) -> openPlayStore(dialog, which)
                        );
                    } else {
                        NoteActivity.start(getActivity(), note.getId(), sharedShadow, cardView, MainActivity.REQUEST_EDIT_NOTE);
                    }
                }

                private void openPlayStore(DialogInterface dialog, int which) {
                    UrlOpener.openPlayStore(getContext());
                }

                @Override
                public void onSelectionCleared() {
                    ErrorLogger.INSTANCE.log("BaseNoteListFragment", "onEndMultiSelect");
                    if (actionMode != null) actionMode.finish();
                    inMultiSelect = false;
                }

                @Override
                public void onSelectionCountChanged(int count) {
                    // The title shows the number of selected notes, for example "3".
                    actionMode.setTitle(String.valueOf(count));
                }

                @Override
                public void onSelectionStarted() {
                    // When getActivity() is null, no action mode starts and inMultiSelect stays false. The
                    // host must be a MainActivity or the cast throws. The count title starts at 1.
                    if (getActivity() != null) {
                        ErrorLogger.INSTANCE.log("BaseNoteListFragment", "onStartMultiSelect");
                        actionMode = ((MainActivity) getActivity()).startSupportActionMode(new NoteListActionModeCallback(getMultiSelectMenuRes(), adapter, BaseNoteListFragment.this));
                        actionMode.setTitle(String.valueOf(1));
                        inMultiSelect = true;
                    }
                }

                @Override
                public void onNoteMoved(long id, int fromPosition, int toPosition) {
                    ErrorLogger.INSTANCE.log("BaseNoteListFragment", "onNoteMoved " + id + " " + fromPosition + " " + toPosition);
                    // The new position is written first, and the reload then returns rows in the
                    // new order because the loader sorts by user_order.
                    noteListManager.moveNote(id, fromPosition, toPosition);
                    noteListManager.reloadNotes(BaseNoteListFragment.this);
                }
            });
            // A touch helper is attached once for each new adapter, so drag works on a rebuilt
            // list view too.
            NoteTouchCallback callback = new NoteTouchCallback(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(notesRecyclerView);
            // The view mode comes from the stored setting, which is the same value setListMode
            // received in onViewCreated.
            adapter.setViewMode(listPreferences.getListMode());
        } else {
            // The existing adapter takes the new cursor, and its listener and touch helper stay in
            // place.
            adapter.updateCursor(cursor);
        }
    }

    private void toggleListMode() {
        // Only 0 maps to 1, while 1 or -1 maps to 0. So from the automatic mode -1, one toggle
        // stores 0 and the screen-size choice is gone.
        if (listPreferences.getListMode() == 0) {
            listPreferences.setListMode(1);
            setListMode(1);
            listModeMenuItem.setIcon(R.drawable.ic_list_mode_staggered);
        } else {
            listPreferences.setListMode(0);
            setListMode(0);
            listModeMenuItem.setIcon(R.drawable.ic_list_mode_list);
        }
    }

    private void showPromo() {
        // The first promo whose shouldShow is true wins. If none does, the banner's visibility is
        // left as it was, so a banner hidden during search stays hidden.
        for (PromoItem promoItem : PromoProvider.Companion.createPromos(requireContext(), listPreferences)) {
            if (promoItem.shouldShow()) {
                promoBar.bind(promoItem);
                promoBar.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public boolean isDragEnabled() {
        // Drag is turned off during multi-select, so touches there only change the selection.
        return !inMultiSelect;
    }
}
