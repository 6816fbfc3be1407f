/*
 * A restartable one-shot timer over a Handler on the thread that creates it, keeping at most one
 * callback posted. setAlarm records an uptime deadline; an earlier pending callback is left in
 * place and reposts itself in run until the deadline, while a later one is replaced. cancelAlarm
 * only clears the pending flag, so a callback that is already posted does nothing when it arrives.
 * The listener runs on that thread when the deadline passes, with the alarm already cleared.
 */
package com.gallerio.launcher;

import android.os.Handler;
import android.os.SystemClock;

/**
 * A one-shot timer on the main thread: setAlarm re-arms it, cancelAlarm drops it, and the listener
 * is told when the time is up.
 */
public class Alarm implements Runnable {
    /**
     * Absolute deadline in SystemClock.uptimeMillis time, which does not advance in deep sleep.
     */
    private long mAlarmTriggerTime;
    /**
     * True while this Runnable is posted, which keeps setAlarm from posting a second copy.
     */
    private boolean mWaitingForCallback;
    private final Handler mHandler = new Handler();
    private OnAlarmListener mAlarmListener;
    /**
     * Whether the listener is still owed a call.
     */
    private boolean mAlarmPending = false;

    public void setOnAlarmListener(OnAlarmListener alarmListener) {
        mAlarmListener = alarmListener;
    }

    /** Sets the alarm to go off in millisecondsInFuture ms, replacing an earlier setting. */
    public void setAlarm(long millisecondsInFuture) {
        long currentTime = SystemClock.uptimeMillis();
        mAlarmPending = true;
        long oldTriggerTime = mAlarmTriggerTime;
        // Example: at 1000 ms, setAlarm(500) sets 1500 and posts for 500; setAlarm(100) at 1200
        // moves it to 1300, so the later post is dropped and one for 100 ms takes its place.
        mAlarmTriggerTime = currentTime + millisecondsInFuture;
        // A pending callback that fires earlier re-posts itself for the new time in run()
        if (mWaitingForCallback && oldTriggerTime > mAlarmTriggerTime) {
            mHandler.removeCallbacks(this);
            mWaitingForCallback = false;
        }
        if (!mWaitingForCallback) {
            mHandler.postDelayed(this, mAlarmTriggerTime - currentTime);
            mWaitingForCallback = true;
        }
    }

    public void cancelAlarm() {
        // The posted callback stays queued; run sees the cleared flag and returns, and a later
        // setAlarm reuses it.
        mAlarmPending = false;
    }

    @Override
    public void run() {
        // Cleared first, since this posting has now been used up.
        mWaitingForCallback = false;
        if (!mAlarmPending) {
            return;
        }
        long currentTime = SystemClock.uptimeMillis();
        if (mAlarmTriggerTime > currentTime) {
            // A deadline moved later since posting: post again for the rest, for example 500 ms
            // when it went from 1500 to 2000 and run came at 1500.
            mHandler.postDelayed(this, Math.max(0, mAlarmTriggerTime - currentTime));
            mWaitingForCallback = true;
        } else {
            // Cleared before the listener runs, so the listener can call setAlarm to arm it again.
            mAlarmPending = false;
            if (mAlarmListener != null) {
                mAlarmListener.onAlarm();
            }
        }
    }

    public boolean alarmPending() {
        return mAlarmPending;
    }
}
