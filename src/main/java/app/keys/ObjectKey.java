/*
 * Wraps any non-null object as a cache key. The disk digest is built from the object's toString
 * text encoded in Key.CHARSET, while equals and hashCode defer to the object itself. As a result
 * the digest follows toString, but equality follows equals.
 */
package app.keys;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

import transform.Key;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // Rejects null here, so later calls can dereference object without further checks.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        String str = this.object.toString();
        Charset charset = Key.CHARSET;
        byte[] bytes = str.getBytes(charset);
        digest.update(bytes);
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof ObjectKey) {
            ObjectKey otherKey = (ObjectKey)other;
            return this.object.equals(otherKey.object);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }
}
