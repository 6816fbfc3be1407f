/*
 * Extends a byte array stream so that it can read the raw buf and count fields while decoding.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Collects the bytes of a line longer than LineReader's buffer; toString decodes them with the
 * reader's charset and drops a trailing CR.
 */
public final class LineBuffer extends ByteArrayOutputStream {
    public final LineReader reader;

    public LineBuffer(LineReader reader, int size) {
        super(size);
        this.reader = reader;
    }

    @Override
    public final String toString() {
        // 13 is CR: the bytes "abc\r" (count 4) decode as "abc", and an empty buffer gives an
        // empty string.
        int length = (count > 0 && buf[count - 1] == 13) ? count - 1 : count;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
