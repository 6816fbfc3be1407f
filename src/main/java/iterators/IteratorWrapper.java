/*
 * Wraps one Iterator as an IteratorSource; each iterator() call returns that same single-pass
 * instance.
 */
package iterators;

import java.util.Iterator;

public final class IteratorWrapper implements IteratorSource {
   public final Iterator iterator;

   public IteratorWrapper(Iterator iterator) {
      this.iterator = iterator;
   }

   @Override
   public final Iterator iterator() {
      return this.iterator;
   }
}
