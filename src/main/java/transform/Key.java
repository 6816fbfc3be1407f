/*
 * Cache key contract: equality, hashing, and feeding key bytes into a MessageDigest, with CHARSET
 * fixed at UTF-8.
 */
package transform;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
   Charset CHARSET = Charset.forName("UTF-8");

   boolean equals(Object other);

   int hashCode();

   void updateDiskCacheKey(MessageDigest digest);
}
