package app.imaging;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Transforms a loaded resource for the requested output size.
 *
 * @param <T> The type of data that will be loaded.
 */
public interface Transformation<T> extends Key {
    /**
     * Because it extends Key, each implementation also takes part in cache key identity.
     */
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
