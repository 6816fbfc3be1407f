/*
 * An iterator that is always exhausted and holds no state, kept as one shared instance.
 */
package collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The shared iterator of empty sources: it has no element to return.
 */
public final class NoElementIterator implements Iterator {
    /**
     * Holds no state, so one instance can serve every empty source and every thread.
     */
    public static final NoElementIterator INSTANCE = new NoElementIterator();

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        // Matches the Iterator contract for calling next past the end.
        throw new NoSuchElementException();
    }
}
