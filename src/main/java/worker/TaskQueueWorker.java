/*
 * Maps keys to weak references that all report to one public queue; each reference polled from
 * that queue goes to handle, which drops its entry.
 */
package worker;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * Keeps values by key only as long as something else uses them: a background loop takes the
 * collected ones from queue and hands each to handle, which drops its entry.
 */
public final class TaskQueueWorker {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    private final HashMap<Object, QueuedTask> entries = new HashMap<>();

    public synchronized void put(Object key, Object value) {
        entries.put(key, new QueuedTask(key, value, queue));
    }

    public synchronized void handle(QueuedTask task) {
        // Identity check: if the key was put again, the newer entry stays and the stale reference
        // is ignored.
        if (entries.get(task.key) == task) {
            entries.remove(task.key);
        }
    }
}
