/*
 * Weak reference that is enqueued on the given queue after its value is collected, and that
 * carries the key it was stored under.
 */
package worker;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weakly held value of a TaskQueueWorker, with the key it is registered under; once the value
 * is collected the reference lands in the worker's queue.
 */
public final class QueuedTask extends WeakReference<Object> {
    /**
     * Held strongly, so handle can still find the map entry after get() returns null.
     */
    public final Object key;

    public QueuedTask(Object key, Object value, ReferenceQueue<Object> queue) {
        super(value, queue);
        this.key = key;
    }
}
