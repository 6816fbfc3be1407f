/*
 * Broadcast receiver with two modes. Mode 0, registered by TimeChangeRegistry for time, date and
 * time-zone broadcasts, posts to every live TimeChangeListener on that registry's main-thread
 * handler. It posts onDateChange for a date change and a TaskRunnable with code 10 otherwise. Any
 * other mode queues a WallpaperTask on the shared pool unless DisplayUtils.flagAndroidT is set,
 * then posts a TaskRunnable with code 11 to every live WallpaperObserver listener.
 */
package app.util4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.task.TaskRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public final class SystemEventReceiver extends BroadcastReceiver
{
    public final int mode;

    public SystemEventReceiver(int mode) { this.mode = mode; }

    private final void onTimeEvent(Context context, Intent intent)
    {
        final String act = intent.getAction();
        ArrayList list = TimeChangeRegistry.listeners;

        // Locks the same list that register and unregister lock, so it cannot change during the
        // loop; cleared references are skipped.
        synchronized(TimeChangeRegistry.listeners)
        {
            for (WeakReference<TimeChangeListener> wr : (ArrayList<WeakReference<TimeChangeListener>>) list)
            {
                final TimeChangeListener l = wr.get();
                if (l==null) continue;

                l.toString();
                intent.getAction();

                if (TextUtils.equals(act, Intent.ACTION_DATE_CHANGED))
                TimeChangeRegistry.handler.post(() -> l.onDateChange());
                else
                TimeChangeRegistry.handler.post(new TaskRunnable(l, 10));
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        switch (mode)
        {
            case 0:
            onTimeEvent(context, intent);
            break;

            default:
            if(!DisplayUtils.flagAndroidT)
            {
                TaskExecutor.execute(new WallpaperTask(context, 0));
            }
            HashSet set = WallpaperObserver.listeners;

            // Cleared references are skipped and nothing is removed here.
            synchronized(WallpaperObserver.listeners)
            {
                for(Object wr : set)
                {
                    WeakReference<WallpaperChangeListener> wr2 = (WeakReference<WallpaperChangeListener>)wr;
                    WallpaperChangeListener l = wr2.get();
                    if (l==null) continue;

                    l.toString();
                    intent.getAction();
                    WallpaperObserver.handler.post(new TaskRunnable(l, 11));
                }
            }
        }
    }
}
