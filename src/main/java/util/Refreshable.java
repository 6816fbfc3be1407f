/*
 * A single no-argument callback that a holder implements to reload what it shows.
 */
package util;

/** A holder whose shown content can be read again, run by TaskRunnable kind 12. */
public interface Refreshable {
    void refresh();
}
