// Replacement of androidx.collection LruCache: the platform least-recently-used cache under its
// androidx name.
package androidx.collection;

/**
 * This stub extends the platform LruCache, unlike the androidx LruCache, which is a standalone
 * class.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
