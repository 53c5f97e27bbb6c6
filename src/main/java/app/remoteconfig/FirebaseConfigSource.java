/*
 * Reads settings from Firebase Remote Config, keeping one instance in a static field shared by
 * every object. Lookup errors, including calls made before initialize, are logged and return false
 * or zero instead of throwing.
 */
package app.remoteconfig;

import com.fourtwentyfour.noteit.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.calrofen.stickynotes.data.config.remote.error.RemoteConfigError;
import logging.ErrorLogger;

public final class FirebaseConfigSource implements ConfigSource {
  
  private static FirebaseRemoteConfig remoteConfig;
  
  @Override
  	public boolean getBoolean(String key) {
    boolean bool = false;
    try {
      bool = remoteConfig.getBoolean(key);
    } catch (Exception e) {
      ErrorLogger.INSTANCE.log(new RemoteConfigError(e));
    }
    return bool;
  }
  
  @Override
  	public long getLong(String key) {
    long num = 0L;
    try {
      num = remoteConfig.getLong(key);
    } catch (Exception e) {
      ErrorLogger.INSTANCE.log(new RemoteConfigError(e));
    }
    return num;
  }
  
  @Override
  	public void initialize() {
    // Only the first call sets up the shared instance
    if (remoteConfig == null) {
      remoteConfig = FirebaseRemoteConfig.getInstance();

      // Limits fetches to at most one per hour.
      var fetchSettings = new FirebaseRemoteConfigSettings.Builder()
          .setMinimumFetchIntervalInSeconds(3600L)
          .build();
      remoteConfig.setConfigSettingsAsync(fetchSettings);

      // Bundled defaults answer lookups until fetched values are activated.
      remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
      // Runs asynchronously, so early reads may still see the defaults.
      remoteConfig.fetchAndActivate();
    }
  }
}
