/*
 * The class has no methods. interestedThreads is a plain int with no guard here, so code that
 * changes it supplies its own synchronization.
 */
package pool;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A pooled per-key write lock: threads that want to write the same cache key share one item and
 * count themselves in interestedThreads while they wait for or hold lock.
 */
public final class ReusableItem {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
