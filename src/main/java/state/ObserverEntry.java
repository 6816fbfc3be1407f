/*
 * Pairs an observer with its executor. Equality goes by observer identity, so a list can find or
 * remove an entry whatever executor it was added with.
 */
package state;

import java.util.concurrent.Executor;

import observer.Observer;

/** An observer with the executor it is told on; entries are equal when their observers are. */
public final class ObserverEntry {
    public final Observer observer;
    public final Executor executor;

    public ObserverEntry(Observer observer, Executor executor) {
        this.observer = observer;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
        // Reference comparison rather than equals, matching the identity hash below.
        return o instanceof ObserverEntry && ((ObserverEntry) o).observer == observer;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(observer);
    }
}
