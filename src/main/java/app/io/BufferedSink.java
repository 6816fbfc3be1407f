package app.io;

import okio.Sink;

/**
 * A sink handed out for one cache value: bytes written to it end up in that value's file, or are
 * dropped when the edit can no longer be kept.
 */
public interface BufferedSink extends Sink {
}
