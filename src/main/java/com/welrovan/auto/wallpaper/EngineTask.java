/*
 * run stores the lock state in the engine and then redraws. The order matters because draw reads
 * locked to decide on dimming.
 */
package com.welrovan.auto.wallpaper;

/** Runs on the wallpaper engine's handler: tells the engine whether the screen is locked and redraws it. */
public class EngineTask implements Runnable {
    private final MuzeiWallpaperService.MuzeiWallpaperEngine mEngine;
    private final boolean mLocked;

    public EngineTask(MuzeiWallpaperService.MuzeiWallpaperEngine engine, boolean locked) {
        mEngine = engine;
        mLocked = locked;
    }

    @Override
    public void run() {
        mEngine.locked = mLocked;
        mEngine.draw();
    }
}
