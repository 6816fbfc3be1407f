/*
 * Pool rejection handler that uses the standard discard-oldest behaviour: the oldest queued task
 * is dropped and the new one retried.
 */
package app.util4;

import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardOldestPolicy extends ThreadPoolExecutor. DiscardOldestPolicy
{
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor e)
    {
        super.rejectedExecution(r, e);
    }

}
