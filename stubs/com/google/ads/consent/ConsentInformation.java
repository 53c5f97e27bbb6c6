// Stand-in for the Google Consent SDK (com.google.ads.consent). The consent server can't be reached
// here, so an update answers with the status stored on this device, kept in the SDK's own
// preferences file (UNKNOWN until the app sets one).
package com.google.ads.consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;
    private final List<String> testDevices = new ArrayList<>();

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        // one per application (a test's new Application reads its own device's status)
        if (instance == null || instance.context != context.getApplicationContext()) instance = new ConsentInformation(context);
        return instance;
    }

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // No consent server is reachable: the answer is the status stored on this device.
        String stored = context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE)
                .getString("consent_status", ConsentStatus.UNKNOWN.name());
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(stored));
    }

    /** With no answer from the server the location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public void setConsentStatus(ConsentStatus status) {
        context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE).edit()
                .putString("consent_status", status.name()).apply();
    }

}
