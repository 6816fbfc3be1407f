/*
 * Collects tasks in execute and releases them once two conditions hold, in either order: the
 * attached view has drawn, and onLoadAnimationCompleted has been called. Each event posts this
 * object to the view, and run checks both flags, so whichever event comes last triggers
 * runAllTasks. markCompleted then detaches the listeners, and later runs do nothing. The task list
 * is not synchronized, so all calls are meant for the main thread.
 */
package com.gallerio.launcher.util;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Holds binds of the pages other than the first until the first page has been drawn and the load
 * animation has ended, then runs them on the main thread in order.
 */
public class ViewOnDrawExecutor implements Executor, ViewTreeObserver.OnDrawListener, Runnable,
        View.OnAttachStateChangeListener {
    private final ArrayList<Runnable> mTasks = new ArrayList<>();
    private View mAttachedView;
    private Runnable mOnCompleted;
    private boolean mCompleted;
    private boolean mLoadAnimationCompleted;
    private boolean mFirstDrawCompleted;

    @Override
    public void execute(Runnable command) {
        mTasks.add(command);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mAttachedView = v;
        v.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    public void onDraw() {
        mFirstDrawCompleted = true;
        // Posting keeps runAllTasks, which removes this draw listener, out of the draw dispatch.
        // Until completion this fires on every frame.
        mAttachedView.post(this);
    }

    public void onLoadAnimationCompleted() {
        mLoadAnimationCompleted = true;
        // Before the view is attached there is nothing to post to. The first onDraw afterwards
        // posts run and finds this flag already set.
        if (mAttachedView != null) {
            mAttachedView.post(this);
        }
    }

    @Override
    public void run() {
        if (mLoadAnimationCompleted && mFirstDrawCompleted && !mCompleted) {
            runAllTasks();
        }
    }

    /** Runs every held task now and stops waiting. */
    public void runAllTasks() {
        // Working on a copy means the tasks run without iterating over mTasks itself.
        ArrayList<Runnable> tasks = new ArrayList<>(mTasks);
        mTasks.clear();
        for (Runnable r : tasks) {
            r.run();
        }
        markCompleted();
    }

    public void markCompleted() {
        mTasks.clear();
        mCompleted = true;
        if (mAttachedView != null) {
            mAttachedView.getViewTreeObserver().removeOnDrawListener(this);
            mAttachedView.removeOnAttachStateChangeListener(this);
        }
        if (mOnCompleted != null) {
            Runnable onCompleted = mOnCompleted;
            mOnCompleted = null;
            onCompleted.run();
        }
    }
}
