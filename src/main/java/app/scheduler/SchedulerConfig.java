package app.scheduler;

import java.util.concurrent.TimeUnit;

public abstract class SchedulerConfig {

    /**
     * Threads for CPU work: the processor count, at least 2, unless the system property sets it.
     */
    public static final int CORE_POOL_SIZE = Math.max(1, Integer.getInteger("kotlinx.coroutines.scheduler.core.pool.size",
            Math.max(2, Runtime.getRuntime().availableProcessors())));

    /**
     * Upper bound of threads, blocking work included: 64 or the core size if larger.
     */
    public static final int MAX_POOL_SIZE = Math.max(CORE_POOL_SIZE, Integer.getInteger("kotlinx.coroutines.scheduler.max.pool.size", 64));

    public static final String DEFAULT_SCHEDULER_NAME = "DefaultDispatcher";

    /**
     * An idle worker thread ends after this long (60 s unless the system property sets seconds).
     */
    public static final long IDLE_WORKER_KEEP_ALIVE_NS = TimeUnit.SECONDS.toNanos(Long.getLong("kotlinx.coroutines.scheduler.keep.alive.sec", 60L));

    /**
     * Context of ordinary (CPU) tasks; mode 1 would mark a blocking one.
     */
    public static final TaskContext NON_BLOCKING_CONTEXT = new TaskContext(0);

    /** Context of blocking (IO) tasks, which run on the scheduler's blocking threads. */
    public static final TaskContext BLOCKING_CONTEXT = new TaskContext(1);
}
