/*
 * Reads long and boolean settings by key after initialization.
 */
package app.remoteconfig;

public interface ConfigSource {
  public abstract void initialize();

  public abstract long getLong(String paramString);

  public abstract boolean getBoolean(String paramString);
}
