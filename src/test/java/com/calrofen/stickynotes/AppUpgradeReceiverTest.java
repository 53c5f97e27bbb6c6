/*
 * Checks that the package-replaced broadcast upgrades an older install in one pass. The test
 * leaves a version-12 StickyNotes database and promo version 1, signs a user in, then sends
 * ACTION_MY_PACKAGE_REPLACED to the app. Afterwards the database and promo version are both 13, a
 * backup is pending and FloatingNotesService has been started.
 */
package com.calrofen.stickynotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.backup.BackupScheduler;
import navigation.FloatingNotesService;
import promo.PromoVersionStore;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeReceiverTest {

    /**
     * Sign-in goes through the shared FirebaseAuth instance, so it is cleared after each test.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void upgradeMigratesTheStoreReschedulesTheBackupAndRefreshesFloatingNotes() {
        Application app = RuntimeEnvironment.getApplication();
        // A bare notes table at schema version 12 stands in for what an earlier install left on
        // the device.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("StickyNotes"), null);
        old.execSQL("CREATE TABLE notes(id integer primary key autoincrement, pos_x integer not null)");
        old.setVersion(12);
        old.close();
        // Records the previous app version, which the receiver reads to decide which migrations to
        // run.
        new PromoVersionStore(app).setVersion(1);
        FirebaseAuth.getInstance().signIn("upgrade-user", "Ann");

        // setPackage limits delivery to this app, as the system does for this action.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        // Lets the receiver and the work it posts to the main thread run before anything is
        // checked.
        ShadowLooper.idleMainLooper();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("StickyNotes").getPath(), null, 0);
        assertEquals(13, db.getVersion());
        db.close();
        assertEquals(13, new PromoVersionStore(app).getVersion()); // so the next broadcast migrates nothing
        assertTrue(new BackupScheduler(app).hasPendingBackup());
        assertEquals(FloatingNotesService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
