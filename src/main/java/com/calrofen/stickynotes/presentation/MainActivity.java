/*
 * Runs the main screen. A navigation drawer swaps the fragment in R.id.fragment_container, and the
 * add and schedule buttons follow the current fragment both when showScreen switches it and when
 * Back pops the stack. onCreate builds the toolbar, drawer and FABHandler; on a fresh start it
 * also shows the floating note list, counts the start and may show a rating dialog and a promo.
 * onCreate and onNewIntent both send a reminder intent to the note editor. Login results redraw
 * the drawer header, and editor results may lead to an interstitial.
 */
package com.calrofen.stickynotes.presentation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrofen.stickynotes.presentation.backup.BackupsFragment;
import com.calrofen.stickynotes.presentation.credits.CreditsActivity;
import com.calrofen.stickynotes.presentation.floatingbutton.FABHandler;
import com.calrofen.stickynotes.presentation.help.legal.LegalHelpActivity;
import com.calrofen.stickynotes.presentation.login.LoginActivity;
import com.calrofen.stickynotes.presentation.notesync.NoteSyncFragment;
import com.calrofen.stickynotes.presentation.payment.BuyProActivity;
import com.calrofen.stickynotes.presentation.removeads.RemoveAdsActivity;
import com.calrofen.stickynotes.presentation.note.NoteActivity;
import com.calrofen.stickynotes.presentation.notelist.ArchivedNoteListFragment;
import com.calrofen.stickynotes.presentation.notelist.FloatingNoteListFragment;
import com.fourtwentyfour.noteit.R;
import com.google.android.material.navigation.NavigationView;

import analytics.AnalyticsEvents.AnalyticsOrigin;
import analytics.AnalyticsEvents.DialogType;
import analytics.AnalyticsTracker;
import app.dialogs.DialogFactory;
import app.promo.PromoDisplayManager;
import app.promo.PromoSpec;
import app.remoteconfig.FeatureFlags;
import app.settings.SettingsFragment;
import datetimepicker.ScheduleNoteDialogFragment;
import app.ads.AdManager;
import app.ads.ConsentManager;
import app.analytics.EmailOpenEvent;
import app.analytics.InstagramOpenEvent;
import app.auth.AuthManager;
import app.auth.UserInfo;
import app.preferences.AppSettings;
import app.preferences.InterstitialTimer;
import app.preferences.PreferenceStore;
import app.preferences.StartCounter;
import app.ui.base.BaseActivity;
import base.SyncView;
import navigation.FloatingNotesService;

/**
 * The main screen: a drawer that reaches each part of the app, the note lists in its content and
 * the add / schedule buttons. Also opens the note of a tapped reminder notification.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * openNoteFromIntent checks for this action; an intent carrying it opens the note named by its
     * long NOTE_ID extra.
     */
    public static final String ACTION_OPEN_NOTE = "com.calrofen.stickynotes.presentation.reminder.ACTION_OPEN_NOTE";
    /**
     * onActivityResult matches these codes: 304 redraws the header, while 301, 302 and 303 all
     * lead to showInterstitialIfDue.
     */
    public static final int REQUEST_EDIT_NOTE = 301;
    static final int REQUEST_NEW_NOTE = 302;
    static final int REQUEST_NEW_SCHEDULED_NOTE = 303;
    static final int REQUEST_LOGIN = 304;

    /**
     * This class never assigns these views, yet onCreate uses toolbar right after super.onCreate,
     * so they must be non-null by the time that call returns.
     */
    Toolbar toolbar;
    NavigationView navView;
    DrawerLayout drawerLayout;
    View privacyView;
    View contactContainer;
    CheckBox privacyCheckbox;

    /**
     * Created in onCreate and released in onDestroy. showFabs drives it, so it must exist before
     * any screen is shown or the back stack changes.
     */
    private FABHandler fabHandler;
    /**
     * Read by the toolbar colour, the ad checks, the privacy card, the drawer login checks and the
     * schedule button.
     */
    private AppSettings settings;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public String getScreenName() {
        return "main";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings come first because the toolbar colour on the next line, the privacy card and
        // the ad checks all read them.
        settings = new AppSettings(this, new PreferenceStore());
        // toolbar_theme "0" is the dark toolbar, anything else the light one
        toolbar.setBackgroundResource("0".equals(settings.getToolbarTheme()) ? R.color.toolbar_dark : R.color.toolbar);
        setSupportActionBar(toolbar);
        // Links the toolbar's drawer icon to the drawer; syncState makes the icon match whether
        // the drawer is open now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);
        fabHandler = new FABHandler(this);
        // Back pops a screen off the stack: the buttons follow the screen shown again
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                showFabs(getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        // When the flag is off the remove-ads entry is hidden, and onNavigationItemSelected checks
        // the same flag again before opening that screen.
        navView.getMenu().findItem(R.id.nav_remove_ads).setVisible(new FeatureFlags().isRemoveAdsEnabled());
        refreshProfileHeader();
        showPrivacyCardIfNeeded();
        // Runs only on a fresh start. After recreation the fragment manager restores the shown
        // screen, so the list, the start count, the rating and the promo are not repeated.
        if (savedInstanceState == null) {
            showScreen(FloatingNoteListFragment.newInstance());
            navView.setCheckedItem(R.id.nav_notes);
            StartCounter startCounter = new StartCounter(this, new PreferenceStore());
            // the count stops at 5: only the start that takes it there asks for a rating
            boolean fifthStart = startCounter.getStartCount() == 4;
            // The count is read before it is incremented, so the check sees the earlier starts: a
            // stored 4 makes this run the fifth.
            startCounter.incrementStartCount();
            if (fifthStart) {
                showFragment(new DialogFactory().createDialog(this, 4), "rating");
            }
            new PromoDisplayManager(this, new PromoSpec(1, R.string.promo_become_pro_today, R.string.promo_learn_more)).maybeShowPromo();
        }
        // A reminder intent that launched the activity is handled here; intents sent to a running
        // instance arrive in onNewIntent instead.
        openNoteFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNoteFromIntent(intent);
    }

    /** A tapped reminder notification opens its note. */
    private void openNoteFromIntent(Intent intent) {
        if (intent != null && ACTION_OPEN_NOTE.equals(intent.getAction())) {
            // A missing NOTE_ID extra reads as 0.
            NoteActivity.start(this, intent.getLongExtra("NOTE_ID", 0), null, null, REQUEST_EDIT_NOTE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatingNotesService.refresh(this); // the floating notes follow the store whenever the app comes back
    }

    @Override
    protected void onDestroy() {
        fabHandler.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login may have changed the signed-in user, so the header is redrawn whatever the result
        // code is.
        if (requestCode == REQUEST_LOGIN) {
            refreshProfileHeader();
        } else if (requestCode == REQUEST_EDIT_NOTE || requestCode == REQUEST_NEW_NOTE || requestCode == REQUEST_NEW_SCHEDULED_NOTE) {
            // Edit, new and scheduled-note results are treated alike, and the result code is
            // ignored.
            showInterstitialIfDue();
        }
    }

    /** Back from the editor, a free user sees an interstitial at most once per remote-config interval. */
    private void showInterstitialIfDue() {
        // If either flag is set, no interstitial is requested; showPrivacyCardIfNeeded makes the
        // same check.
        if (settings.isFeatureFlagAEnabled() || settings.isFeatureFlagBEnabled()) {
            return;
        }
        InterstitialTimer timer = new InterstitialTimer(this, new PreferenceStore());
        if (timer.shouldShowInterstitial()) {
            // recordInterstitialShown is passed as a callback, so the timer is updated only when
            // AdManager calls it back, not when the request is made.
            new AdManager().requestInterstitial(this, getString(R.string.interstitial_ad_unit_id), timer::recordInterstitialShown);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it pop the back
        // stack or finish.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes for every item, including those that start another activity. The
        // method always returns true, so the tapped item shows as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_notes) {
            showScreen(FloatingNoteListFragment.newInstance());
        } else if (id == R.id.nav_archive) {
            showScreen(ArchivedNoteListFragment.newInstance());
        } else if ((id == R.id.nav_note_sync || id == R.id.nav_backups) && !new AuthManager(settings).isSignedIn()) {
            LoginActivity.startForResult(this, REQUEST_LOGIN); // sync and backups keep the notes under the user's account
        } else if (id == R.id.nav_note_sync) {
            showScreen(NoteSyncFragment.newInstance());
        } else if (id == R.id.nav_backups) {
            showScreen(BackupsFragment.newInstance());
        } else if (id == R.id.nav_settings) {
            showScreen(SettingsFragment.newInstance());
        } else if (id == R.id.nav_login) {
            LoginActivity.startForResult(this, REQUEST_LOGIN);
        } else if (id == R.id.nav_buy_pro) {
            BuyProActivity.start(this, AnalyticsOrigin.app, DialogType.banner);
        } else if (id == R.id.nav_remove_ads) {
            if (new FeatureFlags().isRemoveAdsEnabled()) RemoveAdsActivity.start(this);
        } else if (id == R.id.nav_rate) {
            // Shows the same rating dialog as the fifth start, here on request.
            showFragment(new DialogFactory().createDialog(this, 4), "rating");
        } else if (id == R.id.nav_legal) {
            LegalHelpActivity.start(this);
        } else if (id == R.id.nav_credits) {
            CreditsActivity.launch(this);
        }
        return true;
    }

    /** Shows a screen in the content area; a screen that supports the back stack goes over the home list. */
    void showScreen(Fragment fragment) {
        // replace removes the current content fragment, so only a transaction added to the back
        // stack can be undone with Back.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment);
        // Only a SyncView fragment can opt in. Any other fragment replaces the content without a
        // back-stack entry, so Back does not return to the screen before it.
        if (fragment instanceof SyncView && ((SyncView) fragment).supportsBackStack()) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // The buttons update from the new fragment right away, because commit runs asynchronously.
        showFabs(fragment);
    }

    /** The add and schedule buttons show only over a screen that has them. */
    private void showFabs(Fragment fragment) {
        // A null fragment or one that is not a SyncView hides both buttons. This happens, for
        // example, when the back-stack listener finds no content.
        if (fragment instanceof SyncView && ((SyncView) fragment).hasFab()) {
            fabHandler.showFloatingActionButton();
            fabHandler.showFloatingScheduleButton();
        } else {
            fabHandler.hideFloatingActionButton();
            fabHandler.hideFloatingScheduleButton();
        }
    }

    /** The drawer header shows the signed-in user, or that nobody is signed in. */
    public void refreshProfileHeader() {
        // A null user means nobody is signed in.
        UserInfo user = new AuthManager(settings).getCurrentUser();
        TextView name = navView.getHeaderView(0).findViewById(R.id.navHeaderName);
        name.setText(user != null ? user.getDisplayName() : getString(R.string.nav_header_signed_out));
    }

    /** Asks about personalised ads while the consent is unknown, unless the user is pro or removed ads. */
    private void showPrivacyCardIfNeeded() {
        if (settings.isFeatureFlagAEnabled() || settings.isFeatureFlagBEnabled()) {
            return;
        }
        // The answer comes back through a callback, so the card keeps the visibility the layout
        // gives it until then.
        AdManager.companion.getConsentManager().requestConsentStatus(new ConsentManager.ConsentCallback() {
            @Override
            public void onConsentStatus(ConsentManager.ConsentLevel consentStatus) {
                // The card shows only for UNKNOWN; RELEVANT or NON_RELEVANT hides it.
                privacyView.setVisibility(consentStatus == ConsentManager.ConsentLevel.UNKNOWN ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFallback() {
                // If the status cannot be fetched, the card is shown so the user is asked.
                privacyView.setVisibility(View.VISIBLE);
            }
        });
    }

    void onFloatingButtonClicked() {
        // REQUEST_NEW_NOTE sends the editor's return through onActivityResult and into the
        // interstitial check.
        CreateNoteActivity.startNewNote(this, REQUEST_NEW_NOTE);
    }

    void onFloatingScheduleActionButton() {
        // The setting decides whether a dialog comes first. Both paths end in the same
        // startScheduledNote call with REQUEST_NEW_SCHEDULED_NOTE.
        if (settings.isShowDialogWhenCreatingScheduleNote()) {
            ScheduleNoteDialogFragment dialog = new ScheduleNoteDialogFragment(getString(R.string.schedule_dialog_title));
            dialog.setListener(() -> CreateNoteActivity.startScheduledNote(this, REQUEST_NEW_SCHEDULED_NOTE));
            showFragment(dialog, "ScheduleNoteDialogFragment");
        } else {
            CreateNoteActivity.startScheduledNote(this, REQUEST_NEW_SCHEDULED_NOTE);
        }
    }

    void onInstagramClick() {
        AnalyticsTracker.INSTANCE.track(new InstagramOpenEvent());
        // The open is tracked before the link launches; the URL comes from a string resource.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_instagram_url))));
    }

    void onEmailClick() {
        AnalyticsTracker.INSTANCE.track(new EmailOpenEvent());
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email, and the
        // subject is set to the app name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(intent, getString(R.string.contact_email)));
    }

    void onAcceptPrivacyClicked() {
        // A checked box stores RELEVANT and an unchecked one NON_RELEVANT; the card hides either
        // way.
        AdManager.companion.getConsentManager().setConsent(privacyCheckbox.isChecked()
                ? ConsentManager.ConsentLevel.RELEVANT : ConsentManager.ConsentLevel.NON_RELEVANT);
        privacyView.setVisibility(View.GONE);
    }

    void onPrivacyOptionsClicked() {
        // Hides the card without storing a choice, so the card appears again on the next creation
        // while consent stays UNKNOWN.
        privacyView.setVisibility(View.GONE);
        showScreen(SettingsFragment.newInstance());
    }
}
