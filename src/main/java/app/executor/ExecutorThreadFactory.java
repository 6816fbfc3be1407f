/*
 * Creates every worker thread of one pool as a SyncThread, handing the thread this factory along
 * with its task and a numbered name.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.feedback.SyncThread;

/**
 * Thread factory of a background executor: each thread runs at background priority, is named
 * after the pool and, when asked, dies on any network call.
 */
public final class ExecutorThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean preventNetworkOperations;
    /**
     * Atomic so that concurrent newThread calls never get the same number; counting starts at 0.
     */
    public final AtomicInteger threadNum = new AtomicInteger();

    public ExecutorThreadFactory(String name, boolean preventNetworkOperations) {
        this.name = name;
        this.preventNetworkOperations = preventNetworkOperations;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // For a pool named "disk" the threads are named glide-disk-thread-0, glide-disk-thread-1
        // and so on.
        return new SyncThread(this, runnable, "glide-" + name + "-thread-" + threadNum.getAndIncrement());
    }
}
