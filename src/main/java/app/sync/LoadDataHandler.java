/*
 * Tracks the mutex's owner in one volatile field. The field is cleared through a shared atomic
 * field updater, so no separate atomic object is needed per instance.
 */
package app.sync;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The app's mutex: it records who holds it; resume(owner) unlocks it, which only the holder (or
 * anyone while no owner is recorded) may do.
 */
public final class LoadDataHandler {
    /**
     * The updater finds the field by reflection and needs a volatile, non-private Object field
     * named exactly "owner". Renaming the field or changing its type makes class initialization
     * fail.
     */
    public static final AtomicReferenceFieldUpdater<LoadDataHandler, Object> valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LoadDataHandler.class, Object.class, "owner");

    public volatile Object owner = SemaphoreTokens.NO_OWNER;

    public void resume(Object expected) {
        Object current = owner;
        // A null expected skips the owner check, so resume(null) always unlocks. For example, with
        // owner A, expected B throws, while expected A or null clears the owner.
        if (current != SemaphoreTokens.NO_OWNER && expected != null && current != expected) {
            throw new IllegalStateException("This mutex is locked by " + current + ", but " + expected + " is expected");
        }
        valueUpdater.set(this, SemaphoreTokens.NO_OWNER);
    }
}
