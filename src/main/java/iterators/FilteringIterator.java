/*
 * Lazy iterator over a DerivedSequence's source that drops each element for which the sequence's
 * function returns true. It looks ahead one element at a time. advance pulls from the source until
 * it finds an element to keep, stores it in current and sets state 1, or sets state 0 at the end.
 * hasNext and next call advance only when state is -1, and next puts state back to -1, so each
 * source element is tested once.
 */
package iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator {
   public Object current;
   public final Iterator iterator;
   public final DerivedSequence mapper;
   // -1: next element not computed yet, 0: exhausted, 1: current holds the next element
   public int state;

   public FilteringIterator(DerivedSequence mapper) {
      this.mapper = mapper;
      this.iterator = mapper.source.iterator();
      this.state = -1;
   }

   public final void advance() {
      Iterator source = this.iterator;
      int nextState;
      DerivedSequence sequence;

      // Example: for a, b, c with the function true only for b, successive next calls return a and
      // then c, after which hasNext is false.
      while (true) {
         if (source.hasNext()) {
            Object next = source.next();
            sequence = this.mapper;
            // elements matching the predicate are skipped
            boolean matches = (Boolean) sequence.function.invoke(next);
            if (matches) {
               continue;
            }

            this.current = next;
            nextState = 1;
            break;
         }

         nextState = 0;
         break;
      }

      this.state = nextState;
   }

   @Override
   public final boolean hasNext() {
      if (this.state == -1) {
         this.advance();
      }

      boolean hasMore;
      if (this.state == 1) {
         hasMore = true;
      } else {
         hasMore = false;
      }

      return hasMore;
   }

   @Override
   public final Object next() {
      if (this.state == -1) {
         this.advance();
      }

      if (this.state == 0) {
         throw new NoSuchElementException();
      } else {
         Object result = this.current;
         // Clearing current drops the reference, and state -1 makes the next call look ahead
         // again.
         this.current = null;
         this.state = -1;
         return result;
      }
   }

   @Override
   public final void remove() {
      StringBuilder message = new StringBuilder("Operation is not supported for read-only collection");
      throw new UnsupportedOperationException(message.toString());
   }
}
