/*
 * Adapts an IteratorSource to java.lang.Iterable, so it works in for-each loops, by forwarding
 * iterator().
 */
package iterators;

import java.util.Iterator;

public final class IterableAdapter implements Iterable {
   public final IteratorSource source;

   public IterableAdapter(IteratorSource sequence) {
      this.source = sequence;
   }

   @Override
   public final Iterator iterator() {
      return this.source.iterator();
   }
}
