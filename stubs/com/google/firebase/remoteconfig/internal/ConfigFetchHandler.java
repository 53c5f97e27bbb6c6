// Stand-in for Firebase Remote Config's ConfigFetchHandler (com.google.firebase:firebase-config):
// only the default minimum fetch interval, which app.config.errors.FetchSettings starts from.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
}
