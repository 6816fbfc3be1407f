/*
 * Runs tasks on the thread of one Looper through a Handler bound to it, so callers on other
 * threads hand work over while callers already on that thread run it inline. The executor has no
 * lifecycle: it always reports itself as running and refuses every shutdown call.
 */
package com.gallerio.launcher.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.AbstractExecutorService;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An executor that runs its tasks on one looper's thread.
 */
public class LooperExecutor extends AbstractExecutorService {
    private final Handler mHandler;

    public LooperExecutor(Looper looper) {
        mHandler = new Handler(looper);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /** Runs the task at once when called on the looper's thread, else posts it. */
    @Override
    public void execute(Runnable runnable) {
        // The check compares loopers: on the looper's own thread the task runs before execute
        // returns, ahead of any tasks already posted and still waiting in the queue.
        if (mHandler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /** The looper's thread runs for the whole process, so the executor never shuts down. */
    @Override
    public void shutdown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long l, TimeUnit timeUnit) {
        throw new UnsupportedOperationException();
    }
}
