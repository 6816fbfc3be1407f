/*
 * Process-wide list of TimeChangeListener objects held by weak reference, so a registered listener
 * can still be collected. The first register call with a non-null context creates the main-thread
 * handler and registers one mode-0 SystemEventReceiver on the application context; later calls
 * only update the list. A null context returns before the listener is added. The receiver stays
 * registered after unregister; registered goes false once AppUtils.isNotEmpty reports the list
 * empty.
 */
package app.util4;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.wallpaper3.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public abstract class TimeChangeRegistry
{
    public static final ArrayList listeners = new ArrayList();
    public static SystemEventReceiver receiver;
    public static boolean registered;
    public static Handler handler;

    public static void register(Context context, TimeChangeListener listener)
    {
        if(context == null) return;

        if(receiver==null)
        {
            // Created before the receiver, since SystemEventReceiver posts every time event to
            // this handler.
            handler = new Handler(Looper.getMainLooper());

            if(receiver == null)
            {
                // The application context keeps the receiver from holding an Activity.
                context = context.getApplicationContext();
                receiver = new SystemEventReceiver(0);
                IntentFilter intentfilter = new IntentFilter();

                intentfilter.addAction("android.intent.action.TIME_SET");
                intentfilter.addAction("android.intent.action.DATE_CHANGED");
                intentfilter.addAction("android.intent.action.TIMEZONE_CHANGED");

                try
                {
                    // If this throws, receiver is already assigned, so later calls don't retry.
                    ContextCompat.registerReceiver(context, receiver, intentfilter, 2); //Context.RECEIVER_EXPORTED

                } catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
            }
        }

        Objects.toString(listener);

        //Drop cleared references and any earlier registration of this listener
        synchronized(listeners)
        {
            // Walks backward so a removal doesn't shift entries not yet checked; registering a
            // listener twice leaves a single entry.
            for(int zombies = listeners.size() - 1; zombies >= 0; zombies--)
            {
                WeakReference<TimeChangeListener> wr = (WeakReference)listeners.get(zombies);
                if(wr.get() == null || wr.get() == listener) listeners.remove(wr);
            }

            listeners.add(new WeakReference(listener));
        }

        if(!registered) registered = true;
    }

    public static void unregister(TimeChangeListener listener)
    {
        Objects.toString(listener);

        synchronized(listeners)
        {
            // Removes only the first match and breaks at once, so the for-each never advances over
            // the modified list.
            for (WeakReference wr : (ArrayList<WeakReference>) listeners)
            {
                if(((TimeChangeListener)wr.get()) == listener)
                {
                    listeners.remove(wr);
                    break;
                }
            }
        }

        if(!AppUtils.isNotEmpty(listeners)) registered = false;
    }
}
