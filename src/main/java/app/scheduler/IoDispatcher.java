package app.scheduler;

import coroutines.CoroutineContext;
import u8.s_2;

public final class IoDispatcher extends s_2 {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        // Runs on the default dispatcher's scheduler rather than a separate pool, with the blocking
        // context, so blocking IO gets threads of its own.
        DefaultDispatcher.instance.scheduler.dispatchInternal(
                block,
                SchedulerConfig.BLOCKING_CONTEXT,
                false
        );
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        DefaultDispatcher.instance.scheduler.dispatchInternal(
                block,
                SchedulerConfig.BLOCKING_CONTEXT,
                true
        );
    }

    @Override
    public final s_2 limitedParallelism(int parallelism) {
        z8.a_2.b(parallelism);
        // The cutoff is the maximum pool size, unlike the core size used by DefaultDispatcher.
        if (parallelism >= SchedulerConfig.MAX_POOL_SIZE) return this;
        return super.limitedParallelism(parallelism);
    }
}
