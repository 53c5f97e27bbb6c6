/*
 * Runs on each broadcast this receiver gets and does three things in order. When the upgrade
 * notification setting is on, it compares the version kept in PromoVersionStore with the current
 * one and runs the database migration when the stored value is lower; with that setting off, no
 * migration runs here at all. Then, for a signed-in user, it schedules backups at the saved
 * frequency, and last it calls FloatingNotesService.update. All helpers are created anew on each
 * call, so no state is held between broadcasts.
 */
package com.calrofen.stickynotes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

import app.auth.AuthManager;

import app.backup.BackupScheduler;

import upgrade.DatabaseMigrator;

import upgrade.VersionProvider;

import promo.PromoVersionStore;

import navigation.FloatingNotesService;

public class AppUpgradeReceiver extends BroadcastReceiver {

    /**
     * A new migrator is built for each call, so it carries nothing from one upgrade to the next.
     */
    private void runUpgrade(Context context) {
        DatabaseMigrator databaseMigrator = new DatabaseMigrator(context);
        databaseMigrator.migrate();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        AppSettings settings = new AppSettings(context, new PreferenceStore());
        AuthManager authManager = new AuthManager(settings);
        VersionProvider versionProvider = new VersionProvider();
        PromoVersionStore promoVersionStore = new PromoVersionStore(context);
        BackupScheduler backupScheduler = new BackupScheduler(context);

        if (settings.isNotifyAppUpgrade()) {
            // -1 means no version is stored yet, so the current version is recorded without
            // migrating. Migration runs only when the stored version is lower, and then records the
            // current version so it runs once.
            if (promoVersionStore.getVersion() == -1) {
                promoVersionStore.setVersion(versionProvider.getCurrentVersion());
            } else if (promoVersionStore.getVersion() < versionProvider.getCurrentVersion()) {
                runUpgrade(context);
                promoVersionStore.setVersion(versionProvider.getCurrentVersion());
            }
        }


        // Runs on every broadcast, whether or not a migration happened above.
        if(authManager.isSignedIn()) {
            backupScheduler.scheduleBackup(settings.getBackupFrequency());
        }

        FloatingNotesService.update(context);
    }
}
