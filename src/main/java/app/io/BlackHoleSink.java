/*
 * Implements the sink contract with no target: writes consume their input, while flush and close
 * do nothing.
 */
package app.io;

import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

/**
 * Sink that accepts and discards every byte; used when an edit's file cannot be written.
 */
public final class BlackHoleSink implements BufferedSink {

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Skipping drains the source just as a real write would, so callers see their bytes
        // consumed.
        source.skip(byteCount);
    }

    @Override
    public void flush() {
        // Nothing is buffered, so there is nothing to push on.
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
        // Holds no resource.
    }
}
