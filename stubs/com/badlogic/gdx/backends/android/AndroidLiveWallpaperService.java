// Stand-in for libGDX's Android backend: a live-wallpaper service whose ApplicationListener (handed to initialize
// from onCreateApplication) runs on the headless HeadlessRunner. Wallpaper engines pass on surface size,
// visibility (pause/resume), home-screen offsets, preview mode and touches (to the app's input processor); nothing is
// drawn on the surface.
package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;

public abstract class AndroidLiveWallpaperService extends WallpaperService {
    HeadlessRunner runner;

    /** Builds the app's listener and hands it to initialize; called when the first engine is created. */
    public abstract void onCreateApplication();

    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // config goes unread, unlike libGDX, where it sets the surface format and sensors.
        runner = new HeadlessRunner(this, listener, metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public Engine onCreateEngine() {
        return new AndroidWallpaperEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (runner != null) {
            runner.stop();
            runner = null;
        }
    }

    public class AndroidWallpaperEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (runner == null) {
                onCreateApplication();
            }
            if (runner != null && runner.listener instanceof AndroidWallpaperListener) {
                // An engine the system has not attached (as under a test) has no display and is no preview.
                boolean preview = getDisplayContext() != null && isPreview();
                runner.app.postRunnable(() -> ((AndroidWallpaperListener) runner.listener).previewStateChange(preview));
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            if (runner != null) {
                runner.setSize(width, height);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (runner != null) {
                runner.paused = !visible;
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (runner != null) {
                runner.touch(event);
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            if (runner != null && runner.listener instanceof AndroidWallpaperListener) {
                AndroidWallpaperListener listener = (AndroidWallpaperListener) runner.listener;
                runner.app.postRunnable(() -> listener.offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep,
                        xPixelOffset, yPixelOffset));
            }
        }
    }
}
