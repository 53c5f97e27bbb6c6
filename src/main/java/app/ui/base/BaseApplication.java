/*
 * Application base that sets up the process when it starts. It builds settings and auth,
 * configures ads and consent, initializes error logging, analytics and feature flags, and runs the
 * installer, debuggable and signature checks. From API 26 it creates notification channels, then
 * records the device theme, forces light mode when the app theme is "2", and schedules the
 * periodic backup when the conditions below are met. It also supplies a default WorkManager
 * configuration and registers itself for activity lifecycle callbacks, whose handlers are all
 * empty.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import com.fourtwentyfour.noteit.R;

import app.ads.AdManager;
import app.ads.ConsentManager;
import analytics.AnalyticsTracker;
import app.analytics.UserProperty;
import app.auth.AuthManager;
import app.auth.UserInfo;
import app.backup.BackupScheduler;
import logging.ErrorLogger;
import app.notification.NotificationChannelSetup;
import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.reminder.ReminderNotifier;
import app.remoteconfig.FeatureFlags;
import app.security.AppSecurityChecker;

public abstract class BaseApplication extends androidx.multidex.MultiDexApplication implements Application.ActivityLifecycleCallbacks, Configuration.Provider {

    protected FeatureFlags featureFlags = new FeatureFlags();
    protected AppSettings appSettings;
    protected   AuthManager authManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every callback registered here has an empty body below.
        registerActivityLifecycleCallbacks(this);
        // appSettings must exist before authManager, because AuthManager is built from it.
        appSettings =
                new AppSettings(this, new PreferenceStore());

        authManager =
                new AuthManager(appSettings);

        // The test devices are added before AdManager is initialized further down.
        AdManager.companion.addTestDevice("4B428A9BCE8D1E172A4002864B0C0BD9");
        AdManager.companion.addTestDevice("53D76D8E3315F95481411424AD35FE49");
        AdManager.companion.addTestDevice("E3AE98C31DC5AFEEB5003A28DE374EBC");
        AdManager.companion.addTestDevice("A0278284576A3FAF9F3D7529442C07E8");
        AdManager.companion.addTestDevice("367F8E4B4CE3B25139CC50E7807C2B5D");
        AdManager.companion.addTestDevice("E865995BDA4DCA228B4AB18E58A036DF");
        AdManager.companion.addTestDevice("7F713A2ECBE6227930BE72B19102C408");
        AdManager.companion.addTestDevice("94C03A6383E3B5A8E5D23120660F3011");
        AdManager.companion.addTestDevice("CAE5C830E1571A4821C5615897D1468F");
        AdManager.companion.addTestDevice("9414ACC19CB541405CC54FB1E71873D0");
        // "userSettings" is the same name SettingsFragment passes to its preference manager. The
        // keys are set before initialize builds the ConsentManager, which reads the stored level.
        ConsentManager.companion.configure("userSettings", "ad_consent");
        // Initialization comes after ConsentManager has been configured, as the comment above
        // requires.
        AdManager.companion.initialize(this, getString(R.string.publisher_id));

        // A second AuthManager built on the same settings reads the current user. Its display name
        // becomes the user id for error logging and analytics, but only when someone is signed in.
        UserInfo user = new AuthManager(appSettings).getCurrentUser();

        ErrorLogger.INSTANCE.initialize(this, false);
        if(user != null) {
            ErrorLogger.INSTANCE.setUserId(user.getDisplayName());
        }

        AppInitializer.instance.initialize(this);

        AppSecurityChecker securityChecker = new AppSecurityChecker();

        securityChecker.checkInstaller(this);

        securityChecker.checkDebuggable(this);

        securityChecker.checkSignatures(this);

        FeatureFlags.Companion.init(this);

        // Analytics must be initialized before setUserId and the device theme property are sent.
        AnalyticsTracker.INSTANCE.initialize(this, true);

        if(user != null) {
            AnalyticsTracker.INSTANCE.setUserId(user.getDisplayName());
        }

        // Notification channels exist only from API 26, so channel setup runs only there.
        // scheduleBackgroundWork makes the same two channel calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationChannelSetup(this).createChannels();
            new ReminderNotifier(this).createChannel();
            scheduleBackgroundWork();
        }

        UserProperty.DeviceTheme theme = UserProperty.DeviceTheme.light;
        // Only the night bits of uiMode are checked. UI_MODE_NIGHT_YES gives dark, while NIGHT_NO
        // or an undefined value leaves light.
        int uiMode = getResources().getConfiguration().uiMode;
        if ((uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
            theme = UserProperty.DeviceTheme.dark;
        }

        AnalyticsTracker.INSTANCE.setUserProperty(UserProperty.device_theme.name(), theme);

        // Only the value "2" forces MODE_NIGHT_NO; any other value leaves the default night mode
        // as it is.
        if(appSettings.getAppThemeSettings().equals("2")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        BackupScheduler scheduler = new BackupScheduler(this);

        // hasPendingBackup waits for the WorkManager query to finish. For example, with a
        // frequency of 7, a signed-in user and no unfinished job, a job runs every 7 days from
        // 02:00 tomorrow. An unfinished job is left alone, so its schedule is not reset on each
        // launch.
        if (authManager.isSignedIn() && !scheduler.hasPendingBackup() && appSettings.getBackupFrequency() > 0 ){
            scheduler.scheduleBackup(appSettings.getBackupFrequency());
        }
    }

    /**
     * Only creates the notification channels; nothing is scheduled here.
     */
    public void scheduleBackgroundWork(){
        new NotificationChannelSetup(this).createChannels();
        new ReminderNotifier(this).createChannel();
    }

    /** WorkManager starts on first use with the default configuration (no start-up provider runs it). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * These lifecycle callbacks are registered in onCreate but do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
