// Stand-in for the Google Consent SDK (com.google.ads.consent): the user's consent status.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
