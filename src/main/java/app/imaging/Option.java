package app.imaging;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

/**
 * A keyed option with an optional default value and an updater that writes the option's value
 * into a cache key digest.
 */
public final class Option<T> {
    /**
     * Shared no-op updater, so options built with it add nothing to the digest. The unchecked cast
     * in emptyUpdater holds only because this updater never reads the value.
     */
    private static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(
                        byte[] keyBytes, Object value, MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    private final T value;
    private final String key;
    private final CacheKeyUpdater<T> updater;

    /**
     * Lazily cached; concurrent first calls may each encode the key, and they produce equal
     * arrays.
     */
    private volatile byte[] keyBytes;

    /**
     * Returns an option with the given id and no default value.
     *
     * @param id An id that uniquely identifies this option.
     */
    public static <T> Option<T> keyOnly(String id) {
        return new Option<>(id, null, Option.<T>emptyUpdater());
    }

    /**
     * Returns an option with the given id and default value.
     *
     * @param id An id that uniquely identifies this option.
     * @param defaultValue A default value to use if the option hasn't been explicitly
     *     configured.
     */
    public static <T> Option<T> withValue(String id, T defaultValue) {
        return new Option<>(id, defaultValue, Option.<T>emptyUpdater());
    }

    /**
     * Returns an option with the given id, default value and {@link CacheKeyUpdater}.
     *
     * @param id An id that uniquely identifies this option.
     * @param defaultValue A default value to use if the option hasn't been explicitly
     *     configured.
     * @param updater The updater used to write this option into cache keys.
     */
    public static <T> Option<T> of(
            String id, T defaultValue, CacheKeyUpdater<T> updater) {
        return new Option<>(id, defaultValue, updater);
    }

    /**
     * The key must be non-empty and the updater non-null; the default value may be null.
     */
    private Option(String key, T defaultValue, CacheKeyUpdater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = defaultValue;
        this.updater = Preconditions.checkNotNull(updater);
    }

    @SuppressWarnings("unchecked")
    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    public T getDefaultValue() {
        return value;
    }

    /**
     * Identity is the key alone, so two options with the same key are equal whatever their
     * defaults or updaters.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /**
     * The updater gets the encoded key and the value, and it alone decides whether and how they
     * change the digest.
     */
    public void updateDiskCacheKey(T value, MessageDigest digest) {
        updater.update(getKeyBytes(), value, digest);
    }

    /**
     * Writes an {@link Option} value into a cache key digest.
     *
     * @param <T> The type of configuration value.
     */
    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
