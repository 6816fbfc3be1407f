/*
 * Immutable record of one media item: index, duration in milliseconds, URI and label. The
 * constructor takes them as duration, label, uri, index.
 */
package app.player;

public final class MediaEntry {
    public final int index;
    public final long durationMs;
    public final String uri;
    public final String label;

    public MediaEntry(long durationMs, String label, String uri, int index) {
        this.label = label;
        this.uri = uri;
        this.index = index;
        this.durationMs = durationMs;
    }
}
