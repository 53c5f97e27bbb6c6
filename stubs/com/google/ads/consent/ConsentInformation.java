// Stand-in for the Google Consent SDK (com.google.ads.consent). The consent server can't be reached
// here, so an update fails as it does offline; the status set by the app is kept in the SDK's own
// preferences file.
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
        if (instance == null) instance = new ConsentInformation(context);
        return instance;
    }

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onFailedToUpdateConsentInfo("Could not reach the consent server");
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
