package app.scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Fixed ring of 128 slots. Indices grow without bound and are masked with 0x7f, and int
 * subtraction keeps tail minus head correct after overflow wraps.
 */
public final class WorkQueue {

    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");

    private volatile Object lastScheduledTask = null;
    private volatile int producerIndex = 0;
    private volatile int consumerIndex = 0;
    private volatile int blockingTasksInBuffer = 0;

    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);

    public final DispatchTask addLast(DispatchTask task) {
        // Tail is read and later incremented without a CAS, so only one thread may call addLast at
        // a time.
        final int tail = (int) producerIndexUpdater.get(this);
        // At most 127 tasks are held. A full queue hands the task back unchanged, and null means
        // it was queued.
        if (tail - (int) consumerIndexUpdater.get(this) == 127) {
            // The queue is full, return the task
            return task;
        }
        // Increment blocking tasks counter if needed
        if (task.taskContext.mode == 1) {
            // Counted before the slot is written, so the counter can briefly exceed the blocking
            // tasks visible in the buffer.
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }

        // Write the element
        final int bufferIndex = tail & 0x7f;
        // Wait for the slot to be free
        do {
            // A consumer advances consumerIndex before clearing its slot, so a slot counted as
            // free may still hold a task for a moment. The task is stored before producerIndex
            // moves, because readers trust that index.
            if (buffer.get(bufferIndex) == null) break;
            // Yield if the slot is not free
            Thread.yield();
        } while (true);
        // Write the element
        buffer.lazySet(bufferIndex, task);

        // Increment the producer index
        producerIndexUpdater.incrementAndGet(this);

        return null;
    }

    public final DispatchTask removeFirst() {
        do {
            final int head = (int) consumerIndexUpdater.get(this);
            final int tail = (int) producerIndexUpdater.get(this);
            if (tail - head == 0) {
                // The queue is empty
                return null;
            }
            final int bufferIndex = head & 0x7f;
            // Claiming the index by CAS first means only the winning thread clears this slot.
            if (consumerIndexUpdater.compareAndSet(this, head, head + 1)) {
                // We've got the consumer slot, now take the element
                final DispatchTask task = (DispatchTask) buffer.getAndSet(bufferIndex, null);
                // stealAt may have emptied the slot without moving the indices, so the claimed
                // index is skipped.
                if (task == null) {
                    // The slot was already emptied; start over
                    continue;
                }
                // Decrement the blocking tasks counter if needed
                if (task.taskContext.mode == 1) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return task;
            }
        } while (true);
    }

    /**
     * Takes a task by clearing its slot only, leaving both indices unchanged. Any index value
     * works because it is masked.
     */
    public final DispatchTask stealAt(int index, boolean stealingBlocking) {
        final int bufferIndex = index & 0x7f;
        // Steals only when the task's blocking flag (mode 1) matches stealingBlocking; otherwise
        // returns null.
        final DispatchTask task = (DispatchTask) buffer.get(bufferIndex);
        // If the task is not null and the mode is the same as the stealing mode
        if (task != null && (task.taskContext.mode == 1) == stealingBlocking) {
            do {
                // Retries while the slot still holds this task, and stops once it holds anything
                // else, including null after another taker.
                if (buffer.compareAndSet(bufferIndex, task, null)) {
                    // If the task is blocking decrement the blocking tasks counter
                    if (stealingBlocking) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    // Return the task
                    return task;
                } else {
                    // If the buffer at bufferIndex now holds another task,
                    // we can't steal the task
                    if (buffer.get(bufferIndex) != task) {
                        break;
                    }
                }
            } while (true);
        }
        // We can't steal the task
        return null;
    }
}
