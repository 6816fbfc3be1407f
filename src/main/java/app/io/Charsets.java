/*
 * Holds one shared charset constant; being abstract, it cannot be instantiated itself.
 */
package app.io;

import java.nio.charset.Charset;

public abstract class Charsets {

    /**
     * The only encoding LineReader accepts: its line scan looks for single LF/CR bytes.
     */
    public static final Charset SUPPORTED = Charset.forName("US-ASCII");
}
