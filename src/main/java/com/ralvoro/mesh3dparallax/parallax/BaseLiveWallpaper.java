/*
 * Holds state shared by the libGDX wallpaper renders. The constructor fixes only the context and
 * the folder. The asset manager, viewport, delta, sway time and transition camera stay null or
 * zero until a subclass sets them while the ApplicationListener callbacks run.
 */
package com.ralvoro.mesh3dparallax.parallax;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * Base of the libGDX live wallpaper renders: the folder holding the wallpaper's files, its asset
 * manager and viewport, the last frame's delta, and the sway loop played while a preview video is
 * recorded (the camera then swings on its own instead of following the sensor).
 */
public abstract class BaseLiveWallpaper implements ApplicationListener {
    protected final Context context;
    /**
     * WallpaperFileResolver reads this directly to build absolute asset paths, so it must not
     * change after construction.
     */
    protected final String rootPath;
    protected AssetManager assetManager;
    protected ScreenViewport viewport;
    protected float renderDelta;
    protected float swayTime;
    /**
     * Null until setCameraTransition is called.
     */
    protected Camera transitionCamera;
    private boolean recordingLoop;

    public BaseLiveWallpaper(Context context, String rootPath) {
        this.context = context;
        this.rootPath = rootPath;
    }

    /** True while a preview video is recorded: the render plays its sway loop. */
    protected boolean videoRecorderLooper() {
        return recordingLoop;
    }

    /** The camera the sway and sensor transitions move. */
    protected void setCameraTransition(Camera camera) {
        transitionCamera = camera;
    }
}
