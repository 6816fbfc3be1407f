package com.welrovan.auto.wallpaper.wallpaper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welrovan.auto.wallpaper.event.WallpaperActiveStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the wallpaper's active state when it is resumed or paused.
 */

public class WallpaperAnalytics implements DefaultLifecycleObserver {
    public final Context context;

    public WallpaperAnalytics(Context context) {
        this.context = context;
    }

    /**
     * Only resume and pause post events. Lifecycle always pauses a resumed owner before destroying
     * it, so the last state posted is false.
     */
    @Override public final void onCreate(@NonNull final LifecycleOwner owner) {
    }

    @Override public final void onStart(@NonNull final LifecycleOwner owner) {
    }

    /**
     * Every resume posts true and every pause posts false, so subscribers see alternating states.
     */
    @Override public final void onResume(@NonNull final LifecycleOwner owner) {
        // We're now actively displaying the artwork, sending a WallpaperActiveStateChangedEvent
        EventBus.getDefault().post(new WallpaperActiveStateChangedEvent(true));
    }

    @Override public final void onPause(@NonNull final LifecycleOwner owner) {
        // We're no longer actively displaying the artwork, sending a WallpaperActiveStateChangedEvent
        EventBus.getDefault().post(new WallpaperActiveStateChangedEvent(false));
    }

    @Override public final void onStop(@NonNull final LifecycleOwner owner) {
    }

    @Override public final void onDestroy(@NonNull final LifecycleOwner owner) {
    }

}
