/*
 * Key that adds no bytes to a cache digest and is shared through the EMPTY instance. Equality is
 * by identity because equals is not overridden.
 */
package app.keys;

import java.security.MessageDigest;

import transform.Key;

public final class EmptyKey implements Key {

    public static final EmptyKey EMPTY = new EmptyKey();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
