/*
 * Ties a wallpaper engine's refresh to the lock screen while the
 * "disable_blur_when_screen_locked_enabled" preference is on. On create the observer subscribes to
 * EventBus and posts the stored preference value, which it then receives itself. A true value
 * registers a USER_PRESENT receiver and, if the user is still locked, replaces the pending refresh
 * with EngineTask(engine, true). Each later unlock broadcast replaces the pending refresh with
 * EngineTask(engine, false). receiverRegistered lets both a false value and onDestroy unregister
 * the receiver.
 */
package com.welrovan.auto.wallpaper.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.os.UserManagerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welrovan.auto.wallpaper.MuzeiWallpaperService;
import com.welrovan.auto.wallpaper.event.WallpaperPrefChangeEvent;
import com.welrovan.auto.wallpaper.EngineTask;
import com.welrovan.auto.wallpaper.settings.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A lifecycle observer that listens to {@link WallpaperPrefChangeEvent}s and registers/unregisters
 * a receiver for {@link Intent#ACTION_USER_PRESENT} broadcasts.
 */
public class LockscreenObserver implements DefaultLifecycleObserver {
    public final Context context;
    public final MuzeiWallpaperService.MuzeiWallpaperEngine engine;
    /**
     * Set after registering and cleared after unregistering. It guards unregisterReceiver, which
     * throws for a receiver that is not registered.
     */
    public boolean receiverRegistered = false;

    public final BroadcastReceiver userPresentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Null intents and every other action are ignored.
            if (intent == null || !Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                return;
            }

            // Cancels any refreshRunnable still queued on the engine's handler, then posts the
            // task for the unlocked state.
            engine.handler.removeCallbacks(engine.refreshRunnable);
            engine.postTask(new EngineTask(engine, false));
        }
    };

    public LockscreenObserver(MuzeiWallpaperService context, MuzeiWallpaperService.MuzeiWallpaperEngine engine) {
        this.context = context;
        this.engine = engine;
    }

    @Override public final void onCreate(final LifecycleOwner owner) {
        // Registering has to come before the post below, or this observer would not receive its
        // own initial event.
        EventBus.getDefault().register(this);
        SharedPreferences sp = Prefs.getPreferences(context);

        // An unset preference is posted as false, which leaves the receiver unregistered.
        EventBus.getDefault().post(new WallpaperPrefChangeEvent(
                "disable_blur_when_screen_locked_enabled",
                sp.getBoolean("disable_blur_when_screen_locked_enabled", false)));
    }

    @Override public final void onStart(@NonNull final LifecycleOwner owner) {
    }

    @Override public final void onResume(@NonNull final LifecycleOwner owner) {
    }

    @Override public final void onPause(@NonNull final LifecycleOwner owner) {
    }

    @Override public final void onStop(@NonNull final LifecycleOwner owner) {
    }

    /**
     * Unregisters the receiver only if it is registered, then leaves EventBus so no further
     * preference events arrive.
     */
    @Override public final void onDestroy(final LifecycleOwner owner) {
        if (receiverRegistered) {
            context.unregisterReceiver(userPresentReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus calls this on whichever thread posts the event.
     */
    @Subscribe
    public void onEventMainThread(@NonNull WallpaperPrefChangeEvent keyEnabledEvent) {
        if ("disable_blur_when_screen_locked_enabled".equals(keyEnabledEvent.key)) {
            // The event value must be a Boolean; any other type throws ClassCastException here.
            final boolean enabled = (boolean) keyEnabledEvent.value;
            if (enabled) {
                // Listen for the user unlocking the device
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_USER_PRESENT);
                // RECEIVER_EXPORTED lets the system's USER_PRESENT broadcast reach this receiver.
                ContextCompat.registerReceiver(
                        context, userPresentReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
                receiverRegistered = true;
                if (!UserManagerCompat.isUserUnlocked(context)) {
                    // Still locked: drop the pending refresh and post the locked-state task
                    engine.handler.removeCallbacks(engine.refreshRunnable);
                    engine.postTask(new EngineTask(engine, true));
                }
            } else {
                if (receiverRegistered) {
                    context.unregisterReceiver(userPresentReceiver);
                    receiverRegistered = false;
                }
            }
        }
    }
}
