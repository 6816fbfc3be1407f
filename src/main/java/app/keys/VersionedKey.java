/*
 * Combines another key with an integer version, so changing the version gives a different cache
 * identity. The digest takes the inner key's bytes first and then the version as four big-endian
 * bytes. Equality needs both an equal version and an equal inner key.
 */
package app.keys;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

import transform.Key;

public final class VersionedKey implements Key {
    public final int version;
    public final Key key;

    public VersionedKey(int version, Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        this.key.updateDiskCacheKey(digest);
        ByteBuffer versionBytes = ByteBuffer.allocate(4);
        // Example: version 3 appends the bytes 00 00 00 03 after the inner key's contribution.
        digest.update(versionBytes.putInt(this.version).array());
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof VersionedKey) {
            VersionedKey otherKey = (VersionedKey)other;
            if (this.version == otherKey.version && this.key.equals(otherKey.key)) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.key, this.version);
    }
}
