/*
 * Starts the app's manifest Application under Robolectric and checks what its start-up leaves
 * behind: the ad consent manager, the remote-config defaults, two notification channels, a consent
 * level that survives into a new consent manager, and the warning reports logged by ErrorLogger.
 */
package com.calrofen.stickynotes.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import com.calrofen.stickynotes.FloatingNotesApplication;
import com.calrofen.stickynotes.error.SecurityWarningReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import app.ads.ConsentManager;
import app.remoteconfig.FeatureFlags;
import errors.AppException;
import logging.ErrorLogger;

/** The manifest's Application starts whole, with the security checks in force. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void applicationStartsItsServices() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FloatingNotesApplication);
        assertNotNull(AdManager.companion.getConsentManager());
        // remote config serves the in-app defaults
        assertEquals(105, new FeatureFlags().getMinVersionCode());
        assertTrue(new FeatureFlags().isRemoveAdsEnabled());
        // Channels are looked up by their ids, so the ids the Application registers must stay "1"
        // and "3".
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("1"));
        assertNotNull(nm.getNotificationChannel("3"));
    }

    @Test
    public void consentGivenIsReadBackOnTheNextStart() {
        // Saving the level here writes it where a later ConsentManager reads it back.
        AdManager.companion.getConsentManager().setConsent(ConsentManager.ConsentLevel.NON_RELEVANT);
        ConsentManager.setCurrentStatus(null); // a new process
        // The static status was cleared just before, so the level asserted next can only come from
        // what this constructor reloads.
        new ConsentManager(RuntimeEnvironment.getApplication());
        assertEquals(ConsentManager.ConsentLevel.NON_RELEVANT, ConsentManager.getCurrentStatus());
    }

    @Test
    public void securityChecksFireOnThisHost() {
        // no store installer and no matching signature here: each check reports before its kill
        int warnings = 0;
        for (AppException report : ErrorLogger.INSTANCE.getReports()) {
            if (report instanceof SecurityWarningReport) warnings++;
        }
        // Only a lower bound is checked, and the message shows the actual count when it fails.
        assertTrue("warnings: " + warnings, warnings >= 2);
    }
}
