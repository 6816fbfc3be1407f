/*
 * Thread factory for the shared pool, naming threads "L-Pools-0", "L-Pools-1" and so on.
 */
package app.util4;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory
{
    /**
     * Atomic so concurrent newThread calls never reuse a number.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable r)
    {
        Thread t = new Thread(r, "L-Pools-" + threadCount.getAndIncrement());
        t.getName();
        return t;
    }

}
