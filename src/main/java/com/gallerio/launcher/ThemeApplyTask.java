/*
 * A Runnable built with a receiver and a drawable resource id; whichever thread runs it sets that
 * resource as the system wallpaper, using the launcher held by the receiver.
 */
package com.gallerio.launcher;

import android.app.WallpaperManager;

import java.io.IOException;

/** Sets the wallpaper a just-applied theme brings (a drawable resource), off the main thread. */
final class ThemeApplyTask implements Runnable {
    private final Launcher$48 receiver;
    private final int wallpaperRes;

    ThemeApplyTask(Launcher$48 receiver, int wallpaperRes) {
        this.receiver = receiver;
        this.wallpaperRes = wallpaperRes;
    }

    @Override
    public void run() {
        try {
            // setResource can throw an IOException when the wallpaper cannot be set. Any failure
            // is only printed, so it never reaches the thread running the task.
            WallpaperManager.getInstance(receiver.launcher).setResource(wallpaperRes);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
