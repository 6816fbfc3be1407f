/*
 * Bridges okio writes to a plain stream: write checks the count and then copies through an 8 KiB
 * array, while flush and close pass straight through to the stream.
 */
package app.io;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Timeout;

/**
 * Writes a Buffer's bytes to an OutputStream, checking the timeout before each chunk.
 */
public final class OutputSink implements BufferedSink {
    public final Timeout timeout;
    public final OutputStream out;

    public OutputSink(Timeout timeout, OutputStream out) {
        this.timeout = timeout;
        this.out = out;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // A negative count, or one larger than what source holds, is rejected before any byte
        // moves.
        if (byteCount < 0 || byteCount > source.size()) {
            throw new IllegalArgumentException("byteCount " + byteCount + " out of range, size " + source.size());
        }
        byte[] chunk = new byte[8192];
        long remaining = byteCount;
        while (remaining > 0) {
            // The timeout is checked once per chunk, so it can cut a long write between chunks but
            // never inside one.
            timeout.throwIfReached();
            // Writing 20000 bytes takes chunks of 8192, 8192 and 3616; the int cast is exact
            // because the value never exceeds 8192.
            int count = source.read(chunk, 0, (int) Math.min(remaining, chunk.length));
            out.write(chunk, 0, count);
            remaining -= count;
        }
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public String toString() {
        return "sink(" + out + ")";
    }
}
