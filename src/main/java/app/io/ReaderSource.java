/*
 * Wraps a BufferedReader as an iterable whose iterator looks one line ahead: hasNext reads and
 * holds the next line, and next hands it over and clears the slot.
 */
package app.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import iterators.IteratorSource;

/**
 * The lines of a reader, read lazily one per next() without their line terminators. The reader
 * is shared, so the lines can be walked only once.
 */
public final class ReaderSource implements IteratorSource {
    public final BufferedReader reader;

    public ReaderSource(BufferedReader reader) {
        this.reader = reader;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private String nextLine;
            private boolean done;

            @Override
            public boolean hasNext() {
                // Reads only when no line is held and the end of input has not been seen, so
                // repeated hasNext calls consume nothing extra and nothing is read after the end.
                if (nextLine == null && !done) {
                    try {
                        nextLine = reader.readLine();
                    } catch (IOException e) {
                        // Iterator methods cannot throw checked exceptions, so read failures
                        // surface unchecked.
                        throw new UncheckedIOException(e);
                    }
                    done = nextLine == null;
                }
                return nextLine != null;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String line = nextLine;
                nextLine = null;
                return line;
            }
        };
    }
}
