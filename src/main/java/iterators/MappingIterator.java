/*
 * Iterator that applies a DerivedSequence's function to each element of the sequence's source as
 * it is read. hasNext and exhaustion follow the source directly, so an exhausted source makes next
 * throw whatever the source throws. Removal is refused because the view is read-only.
 */
package iterators;

import java.util.Iterator;

public final class MappingIterator implements Iterator {
   public final Iterator iterator;
   public final DerivedSequence mapper;

   public MappingIterator(DerivedSequence mapper) {
      this.mapper = mapper;
      this.iterator = mapper.source.iterator();
   }

   @Override
   public final boolean hasNext() {
      return this.iterator.hasNext();
   }

   @Override
   public final Object next() {
      Object element = this.iterator.next();
      return this.mapper.function.invoke(element);
   }

   @Override
   public final void remove() {
      StringBuilder message = new StringBuilder("Operation is not supported for read-only collection");
      throw new UnsupportedOperationException(message.toString());
   }
}
