/*
 * Map from Option to value that serves as a cache key. getValue falls back to the option's default
 * when no entry exists. updateDiskCacheKey walks the entries by index and lets each option's
 * updater write the option's key bytes and value into the digest. Equality and hash code come from
 * the CachedHashCodeArrayMap.
 */
package transform;

import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
   public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

   @Override
   public final boolean equals(Object other) {
      if (other instanceof Options) {
         Options that = (Options)other;
         return this.values.equals(that.values);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.values.hashCode();
   }

   @Override
   public final void updateDiskCacheKey(MessageDigest digest) {
      int index = 0;

      while (true) {
         SimpleArrayMap map = this.values;
         if (index < map.size()) {
            Option option = (Option)map.keyAt(index);
            Object value = this.values.valueAt(index);
            KeyUpdater updater = option.updater;
            // Key bytes are encoded once and kept on the Option. The field is volatile, so other
            // threads see the array, and concurrent first uses only repeat the encoding.
            if (option.safeKeyBytes == null) {
               option.safeKeyBytes = option.key.getBytes(Key.CHARSET);
            }

            updater.update(option.safeKeyBytes, value, digest);
            ++index;
         } else {
            return;
         }
      }
   }

   public final Object getValue(Option option) {
      SimpleArrayMap map = this.values;
      // The code checks containsKey rather than testing for null, so an explicitly stored null
      // overrides the default.
      return map.containsKey(option) ? map.get(option) : option.value;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Options{values=");
      builder.append(this.values);
      builder.append('}');
      return builder.toString();
   }
}
