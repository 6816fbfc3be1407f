/*
 * Makes a one-shot IteratorSource fail loudly on reuse: it hands out the source's iterator once
 * and then drops the source.
 */
package app.sequences;

import java.util.Iterator;

import iterators.IteratorSource;

/**
 * Wraps a source that can be walked only once (the lines of a reader) and refuses a second walk
 * instead of silently giving nothing.
 */
public final class OnceSequence implements IteratorSource {
    private IteratorSource source;

    public OnceSequence(IteratorSource source) {
        this.source = source;
    }

    /**
     * Synchronized so that two threads racing for the first walk cannot both get an iterator.
     */
    @Override
    public synchronized Iterator iterator() {
        IteratorSource current = source;
        if (current == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        // Cleared before iterator() is called, so the source counts as used even if that call
        // throws.
        source = null;
        return current.iterator();
    }
}
