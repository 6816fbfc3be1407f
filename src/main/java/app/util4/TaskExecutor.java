/*
 * Shared background pool of 5 core threads that grows toward 50 only once its 300-slot queue is
 * full. Extra threads idle for 5 seconds end, and overflow drops the oldest queued task.
 */
package app.util4;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor
{
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
    5,
    50,
    5,
    TimeUnit.SECONDS,
    new ArrayBlockingQueue<Runnable>(300),
    new NamedThreadFactory(),
    new DiscardOldestPolicy()
    );

    public static void execute(Runnable r) { executor.execute(r); }
}
