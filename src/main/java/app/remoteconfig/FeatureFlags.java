/*
 * Exposes remote settings for ads and the minimum app version through one static config source
 * shared by every instance. Companion.init installs and initializes a Firebase-backed source.
 * Until a source is set, each getter returns its fallback: false, zero, or 105 for the minimum
 * version.
 */
package app.remoteconfig;

import android.content.Context;

public final class FeatureFlags {
  
  private static ConfigSource configSource;
  
  public static final Companion Companion = new Companion();
  
  private static String interstitialsEnabledKey = "interstitials_enabled";

  private static String interstitialsFrequencyKey = "interstitials_frequency";

  private static String minVersionCodeKey = "min_version_code";

  private static String removeAdsEnabledKey = "remove_ads_enabled";
  
  public boolean isInterstitialsEnabled() {
    ConfigSource source = configSource;
    // Copying the static field to a local keeps the null check and the read on the same object.
    return source != null ? source.getBoolean(interstitialsEnabledKey) : false;
  }
  
  public long getInterstitialsFrequency() {
    ConfigSource source = configSource;
    return source != null ? source.getLong(interstitialsFrequencyKey) : 0L;
  }
  
  public int getMinVersionCode() {
    ConfigSource source = configSource;
    long version = source != null ? source.getLong(minVersionCodeKey) : 0L;
    // Falls back to 105 when no positive value is configured
    return version > 0L ? (int) version : 105;
  }
  
  public boolean isRemoveAdsEnabled() {
    ConfigSource source = configSource;
    return source != null ? source.getBoolean(removeAdsEnabledKey) : false;
  }
  
  public static final class Companion {
    private Companion() {}

    public final ConfigSource getConfigSource() {
      return configSource;
    }

    public final void init(Context context) {
      // The context parameter is not used. The source is chosen here and initialized right after
      // it is stored.
      setConfigSource(new FirebaseConfigSource());
      ConfigSource source = getConfigSource();
      if (source != null) {
        source.initialize();
      }
    }

    public final void setConfigSource(ConfigSource source) {
      configSource = source;
    }
  }
  
}
