/*
 * The list is public and unsynchronized, so callers handle duplicates and locking themselves.
 */
package state;

import java.util.ArrayList;

/** The observers of a state holder, in the order they were added. */
public final class ObserverRegistry {
    public final ArrayList<ObserverEntry> entries = new ArrayList<>();
}
