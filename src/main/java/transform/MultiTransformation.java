/*
 * Transformation that chains a fixed, non-empty list of transformations. Each one's output feeds
 * the next, and the last output is returned. Intermediate resources are recycled as they are
 * replaced, but the input passed by the caller is never recycled here. Equality, hash code and the
 * disk cache key all follow the list in order, so the same transformations in another order give a
 * different key.
 */
package transform;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.load.engine.Resource;

public final class MultiTransformation implements Transformation {
   public final List transformations;

   public MultiTransformation(Transformation... transformations) {
      // An empty array is rejected; Arrays.asList wraps the array without copying it, so the list
      // is backed by it.
      if (transformations.length != 0) {
         this.transformations = (List)Arrays.asList(transformations);
      } else {
         StringBuilder message = new StringBuilder("MultiTransformation must contain at least one Transformation");
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof MultiTransformation) {
         MultiTransformation that = (MultiTransformation)other;
         return this.transformations.equals(that.transformations);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.transformations.hashCode();
   }

   @Override
   public final Resource transform(com.bumptech.glide.GlideContext context, Resource resource, int width, int height) {
      Iterator iterator = this.transformations.iterator();
      Resource current = resource;

      while (iterator.hasNext()) {
         Resource transformed = ((Transformation)iterator.next()).transform(context, current, width, height);
         // intermediate results that are neither the input nor the new result are released
         if (current != null && !current.equals(resource) && !current.equals(transformed)) {
            current.recycle();
         }

         current = transformed;
      }

      return current;
   }

   @Override
   public final void updateDiskCacheKey(MessageDigest digest) {
      Iterator iterator = this.transformations.iterator();

      // Every transformation writes into the same digest, in list order.
      while (iterator.hasNext()) {
         ((Transformation)iterator.next()).updateDiskCacheKey(digest);
      }

   }
}
