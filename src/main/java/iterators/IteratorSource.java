/*
 * Minimal producer of an Iterator, implemented by EmptyIterable and IteratorWrapper.
 */
package iterators;

import java.util.Iterator;

public interface IteratorSource {
   Iterator iterator();
}
