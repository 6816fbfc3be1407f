/*
 * Splits dispatched work between two thread pools that the constructor builds and the object keeps
 * for its whole life. dispatchInternal routes each Runnable by the mode of its TaskContext, and
 * dispatchWithDefaults fills in arguments left out before calling it. Both pools take threads from
 * one factory, so worker numbers count across both pools rather than per pool. The tailDispatch
 * flag does not change which pool or queue a task goes to.
 */
package app.scheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pool behind the dispatchers: non-blocking tasks share corePoolSize threads, blocking
 * tasks (context mode 1) get up to maxPoolSize threads of their own. Idle threads end after
 * idleWorkerKeepAliveNs. Both queues are FIFO, so every task, tail-dispatched or not, runs after
 * the ones queued before it.
 */
public final class SchedulerCore {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final String schedulerName;
    public final long idleWorkerKeepAliveNs;
    public final ThreadPoolExecutor cpuPool;
    public final ThreadPoolExecutor blockingPool;

    public SchedulerCore(int corePoolSize, int maxPoolSize, String schedulerName, long idleWorkerKeepAliveNs) {
        if (corePoolSize < 1) {
            throw new IllegalArgumentException("Core pool size " + corePoolSize + " should be at least 1");
        }
        if (maxPoolSize < corePoolSize) {
            throw new IllegalArgumentException("Max pool size " + maxPoolSize + " should be greater than or equals to core pool size " + corePoolSize);
        }
        // A positive keep-alive is required because allowCoreThreadTimeOut(true) below throws
        // IllegalArgumentException when the keep-alive time is zero or less.
        if (idleWorkerKeepAliveNs <= 0) {
            throw new IllegalArgumentException("Idle worker keep alive time " + idleWorkerKeepAliveNs + " must be positive");
        }
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.schedulerName = schedulerName;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        ThreadFactory factory = newThreadFactory(schedulerName);
        // Core and max sizes are equal and the queue is unbounded, so the pool never grows past
        // corePoolSize. Extra tasks wait in the queue instead of being rejected.
        cpuPool = new ThreadPoolExecutor(corePoolSize, corePoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        // Lets even core threads end after idleWorkerKeepAliveNs, so an idle scheduler holds no
        // threads. New ones are made on the next task.
        cpuPool.allowCoreThreadTimeOut(true);
        // Same shape with maxPoolSize threads, so up to that many blocking tasks run at once
        // without taking threads from cpuPool.
        blockingPool = new ThreadPoolExecutor(maxPoolSize, maxPoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        blockingPool.allowCoreThreadTimeOut(true);
    }

    private static ThreadFactory newThreadFactory(final String schedulerName) {
        // Shared by every thread this factory makes. incrementAndGet numbers them from 1
        // atomically, even when threads are created at the same time.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, schedulerName + "-worker-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM from exiting when only pool workers remain.
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    /**
     * Queues block on the pool that matches its task context.
     */
    public final void dispatchInternal(Runnable block, TaskContext taskContext, boolean tailDispatch) {
        (taskContext.mode == 1 ? blockingPool : cpuPool).execute(block);
    }

    /**
     * dispatchInternal with default arguments: bit 2 of mask leaves taskContext at the
     * non-blocking context, bit 4 leaves tailDispatch false.
     */
    public static void dispatchWithDefaults(SchedulerCore core, Runnable block, boolean tailDispatch, int mask) {
        // The context here is always NON_BLOCKING_CONTEXT, whatever mask holds.
        TaskContext taskContext = SchedulerConfig.NON_BLOCKING_CONTEXT;
        // The bit with value 4 forces tailDispatch off. For example, mask 6 sends false even when
        // true was passed.
        if ((mask & 4) != 0) {
            tailDispatch = false;
        }
        core.dispatchInternal(block, taskContext, tailDispatch);
    }
}
