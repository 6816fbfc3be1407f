package state;

import java.util.ArrayList;

/**
 * Holds a state and its observers. setState records the new state and queues it for every
 * observer; dispatchPending tells them, each on its own executor, reason 0.
 */
public final class StorageCardHolder {
    public final ObserverRegistry registry = new ObserverRegistry();
    public StateInfo currentState;
    private final ArrayList<ObserverEntry> pending = new ArrayList<>();

    /**
     * Any entries queued for an earlier state are dropped, so each observer is queued once, and
     * only observers registered at this call are included.
     */
    public synchronized void setState(StateInfo state) {
        currentState = state;
        pending.clear();
        pending.addAll(registry.entries);
    }

    public synchronized void dispatchPending() {
        // The latest state is read at dispatch time, so two setState calls before one dispatch
        // tell observers only the second.
        final StateInfo state = currentState;
        for (final ObserverEntry entry : pending) {
            // The loop only hands work off; when and in what order observers are told depends on
            // each executor.
            entry.executor.execute(() -> entry.observer.deliver(state, 0));
        }
        pending.clear();
    }
}
