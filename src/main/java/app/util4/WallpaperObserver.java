/*
 * Keeps a process-wide set of wallpaper-change listeners. The first addListener call with a
 * non-null context creates a main-looper Handler and registers a SystemEventReceiver for the
 * wallpaper-changed broadcast on the application context. Below Android T, that same call also
 * queues a WallpaperTask in mode 0. Listeners are held through WeakReferences, so registering does
 * not keep them alive. All access to the set is synchronized on the set itself.
 */
package app.util4;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public abstract class WallpaperObserver {

    public static SystemEventReceiver receiver;
    public static Handler handler;
    public static final HashSet listeners = new HashSet();

    public static void addListener(Context context, WallpaperChangeListener listener) {
        // A null context returns early, so the listener is not recorded either.
        if (context == null) {
            return;
        }

        if (receiver == null) {
            handler = new Handler(Looper.getMainLooper());
            receiver = new SystemEventReceiver(1);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
            try {
                // A registration failure is swallowed, but receiver stays non-null, so later calls
                // do not retry it.
                ContextCompat.registerReceiver(context.getApplicationContext(), receiver, intentFilter, 2);
            } catch (Throwable e) {
            }
            if (!DisplayUtils.flagAndroidT) {
                TaskExecutor.execute(new WallpaperTask(context, 0));
            }
        }

        Objects.toString(listener);
        HashSet hashSet = listeners;
        synchronized (hashSet) {
            // WeakReference compares by identity, so adding the same listener twice stores two
            // entries.
            WeakReference weakReference = new WeakReference(listener);
            listeners.add(weakReference);
        }
    }

    public static void removeListener(WallpaperChangeListener listener) {
        Objects.toString(listener);
        HashSet set = listeners;
        synchronized (set) {
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Reference reference = (WeakReference) iterator.next();
                WallpaperChangeListener registered = (WallpaperChangeListener) reference.get();
                if (registered != listener) continue;
                // Breaking right after the remove stops the loop from advancing an iterator over a
                // set that was just modified.
                listeners.remove(reference);
                break;
            }
        }
    }
}
