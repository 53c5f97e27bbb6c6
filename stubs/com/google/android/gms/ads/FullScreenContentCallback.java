// Stand-in for the Google Mobile Ads SDK's full-screen ad callback: told when the ad is closed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
