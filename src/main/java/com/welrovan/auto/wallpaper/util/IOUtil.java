package com.welrovan.auto.wallpaper.util;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public class IOUtil {
    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing is left to do with a stream that fails to close.
        }
    }
}
