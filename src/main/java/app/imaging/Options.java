/*
 * Maps options to explicitly set values, and falls back to each option's default on lookup. Only
 * the explicit entries go to the option updaters when a disk cache key is built. Equality and
 * hashing come from the map contents.
 */
package app.imaging;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

/**
 * A collection of {@link Option} objects and their corresponding values.
 *
 * <p>Used with {@link Key#updateDiskCacheKey(MessageDigest)} to update the cache key.
 */
public final class Options implements Key {
    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // containsKey separates an explicit null from an unset option, so after set(option, null)
        // get returns null rather than the default.
        return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }

    public void putAll(Options options) {
        // Entries from the other Options overwrite any entries already here for the same option.
        values.putAll((SimpleArrayMap<? extends Option<?>, ?>) options.values);
    }

    public <T> Options set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    private static <T> void updateDiskKey(
            Option<T> option, Object value, MessageDigest messageDigest) {
        option.updateDiskCacheKey((T) value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Each explicit pair goes through its option's updater in map order, and defaults never
        // touch the digest.
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);
            updateDiskKey(option, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
