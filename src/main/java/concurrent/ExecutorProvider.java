/*
 * Holds shared Executor instances; direct runs a task synchronously, so its exceptions reach the
 * caller.
 */
package concurrent;

import java.util.concurrent.Executor;

/** Shared executors. direct runs each task at once on the calling thread. */
public final class ExecutorProvider {
    public static final Executor direct = Runnable::run;
}
