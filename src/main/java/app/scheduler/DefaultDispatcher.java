/*
 * Process-wide dispatcher built from SchedulerConfig's pool sizes, scheduler name and idle
 * keep-alive. It names itself Dispatchers.Default, refuses to close, and returns itself for
 * parallelism requests at or above the core pool size. IoDispatcher sends its blocking work to
 * this instance's scheduler, so the two share one pool.
 */
package app.scheduler;

import u8.s_2;

public final class DefaultDispatcher extends SchedulerDispatcher {

    public static final DefaultDispatcher instance = new DefaultDispatcher(
            SchedulerConfig.CORE_POOL_SIZE,
            SchedulerConfig.MAX_POOL_SIZE,
            SchedulerConfig.DEFAULT_SCHEDULER_NAME,
            SchedulerConfig.IDLE_WORKER_KEEP_ALIVE_NS
    );

    public DefaultDispatcher(int corePoolSize, int maxPoolSize,
                      String schedulerName, long idleWorkerKeepAliveNs) {
        super(corePoolSize, maxPoolSize, schedulerName, idleWorkerKeepAliveNs);
    }

    // A parallelism of at least the core pool size needs no extra limit
    @Override
    public final s_2 limitedParallelism(int parallelism) {
        z8.a_2.b(parallelism);
        if (parallelism >= SchedulerConfig.CORE_POOL_SIZE) return this;
        return super.limitedParallelism(parallelism);
    }

    @Override
    public final void close() {
        // Always throws, so the shared scheduler that IoDispatcher also uses is never closed
        // through this dispatcher.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
