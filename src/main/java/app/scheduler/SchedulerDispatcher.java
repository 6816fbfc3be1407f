/*
 * Base dispatcher that owns one SchedulerCore built from the constructor's pool sizes, name and
 * idle keep-alive. It forwards both plain and yielding dispatches to that core through
 * SchedulerCore.dispatchWithDefaults and never reads the coroutine context argument.
 */
package app.scheduler;

import coroutines.CoroutineContext;
import u8.h0_2;

public abstract class SchedulerDispatcher extends h0_2 {

    public final SchedulerCore scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, String schedulerName, long idleWorkerKeepAliveNs) {
        this.scheduler = new SchedulerCore(corePoolSize, maxPoolSize, schedulerName, idleWorkerKeepAliveNs);
    }

    // The last argument is the mask of arguments left at their defaults
    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        SchedulerCore.dispatchWithDefaults(scheduler, block, false, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext context, Runnable block) {
        // Mask 2 sets one bit where 6 sets two, so a yielding dispatch leaves one argument fewer
        // at its default than a plain dispatch.
        SchedulerCore.dispatchWithDefaults(scheduler, block, true, 2);
    }
}
