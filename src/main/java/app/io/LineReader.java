/*
 * Reads text one line at a time from a file stream through its own 8192-byte buffer; a line ends
 * at a line feed. readLine first scans the bytes already buffered, and if no line feed is there it
 * copies the leftover into a LineBuffer and refills until one appears. pos and end mark the unread
 * part of buf across calls, and both readLine and close lock on the stream.
 */
package app.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public byte[] buf;
    public final InputStream stream;
    public final Charset charset;
    public int pos;
    public int end;

    public LineReader(FileInputStream stream, Charset charset) {
        // Throws NullPointerException at once for a null charset; any charset other than
        // Charsets.SUPPORTED is refused next.
        charset.getClass();
        if (!charset.equals(Charsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = stream;
            this.charset = charset;
            this.buf = new byte[8192];
        }
    }

    public String readLine() throws IOException {
        synchronized(this.stream) {
            byte[] buf = this.buf;
            if (buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                if (this.pos >= this.end) {
                    int length = buf.length;
                    int read = this.stream.read(buf, 0, length);
                    // A final line with no line feed after it is never returned; end of input
                    // shows up as EOFException.
                    if (read == -1) {
                        throw new EOFException();
                    }

                    this.pos = 0;
                    this.end = read;
                }

                for (int index = this.pos; index != this.end; ++index) {
                    buf = this.buf;
                    if (buf[index] == 10) {
                        int start = this.pos;
                        int lineEnd;
                        // Drop a carriage return directly before the line feed
                        if (index != start) {
                            lineEnd = index - 1;
                            if (buf[lineEnd] != 13) {
                                lineEnd = index;
                            }
                        } else {
                            lineEnd = index;
                        }

                        // Example: buffered bytes a, b, CR, LF with pos 0 give index 3, lineEnd 2,
                        // the string "ab" and a new pos of 4. A lone LF gives an empty string.
                        String line = new String(buf, start, lineEnd - start, this.charset.name());
                        this.pos = index + 1;
                        return line;
                    }
                }

                // No line feed in the buffered bytes: collect them and keep reading
                LineBuffer lineBuffer = new LineBuffer(this, this.end - this.pos + 80);

                while(true) {
                    buf = this.buf;
                    int start = this.pos;
                    lineBuffer.write(buf, start, this.end - start);
                    // Marks the buffer as used up, so if the read below throws, pos >= end holds
                    // and the next call refills instead of handing out bytes already copied.
                    this.end = -1;
                    buf = this.buf;
                    int length = buf.length;
                    int read = this.stream.read(buf, 0, length);
                    if (read == -1) {
                        throw new EOFException();
                    }

                    this.pos = 0;
                    this.end = read;

                    for (int index = 0; index != this.end; ++index) {
                        buf = this.buf;
                        if (buf[index] == 10) {
                            int lineStart = this.pos;
                            if (index != lineStart) {
                                lineBuffer.write(buf, lineStart, index - lineStart);
                            }

                            this.pos = index + 1;
                            // The line is built from the bytes collected across every refill.
                            return lineBuffer.toString();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized(this.stream) {
            // A second close does nothing because buf is already null; any later readLine throws
            // IOException.
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }

        }
    }
}
