/*
 * Singleton IteratorSource whose iterator() always returns the shared NoElementIterator.INSTANCE,
 * created once in the static initializer.
 */
package iterators;

import java.util.Iterator;

import collections.NoElementIterator;

public final class EmptyIterable implements IteratorSource {
   public static final EmptyIterable INSTANCE;

   @Override
   public final Iterator iterator() {
      return NoElementIterator.INSTANCE;
   }

   static {
      EmptyIterable instance = new EmptyIterable();
      INSTANCE = instance;
   }
}
