/*
 * Runs a canvas frame loop for a wallpaper that draws a background picture with a clock over it.
 * Each engine keeps its surface size, its visibility and the decoded background. A surface change,
 * or becoming visible, reloads the background if the stored path changed and then draws at once,
 * and run posts itself again every 33 ms only while visible. The path is read from multi-process
 * shared preferences, so a value saved by another process is seen the next time the wallpaper
 * becomes visible.
 */
package com.welrovan.theme.store.livewallpaper.bezierclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import app.clock.ClockView;

import java.io.File;

/**
 * The Bezier clock live wallpaper: the saved background (bezier_clock_wallpaper_background_path, relative to the
 * store's files folder) with the morphing-digit ClockView on top, redrawn about 30 times a second while visible.
 */
public class BezierWallpaperService extends android.service.wallpaper.WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new BezierEngine();
    }

    /** Canvas engine running the clock's frame loop on the main thread. */
    public class BezierEngine extends Engine implements Runnable {
        /**
         * Bound to the main looper, so frames run on the same thread as the engine callbacks that
         * change these fields.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final ClockView clock = new ClockView();
        public Bitmap background;
        public String backgroundPath;
        public boolean visible;
        public int width;
        public int height;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;
            // The clock is resized before the first frame is drawn below.
            clock.onSizeChanged(width, height);
            loadBackground();
            // Draws one frame now; the loop goes on only if the engine is already visible.
            run();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // Any queued frame is dropped first, so reporting visible twice never leaves two loops
            // running.
            handler.removeCallbacks(this);
            if (visible) {
                // The background may have been changed in the store while hidden.
                loadBackground();
                run();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            // The loop is stopped before the clock is released, so no later frame draws with a
            // released clock.
            handler.removeCallbacks(this);
            clock.release();
        }

        /** Reloads the background when the saved path differs from the one shown. */
        public void loadBackground() {
            SharedPreferences prefs = getApplicationContext()
                    .getSharedPreferences("live_wallpaper_shared_preferences", Context.MODE_MULTI_PROCESS);
            String path = prefs.getString("bezier_clock_wallpaper_background_path", "");
            // An unchanged path keeps the bitmap already decoded, so repeated visibility changes
            // don't read the file again.
            if (path.equals(backgroundPath)) {
                return;
            }
            backgroundPath = path;
            File dir = getExternalFilesDir(null);
            // The path is resolved under the external files folder, or under internal files when
            // external storage is unavailable; a missing or undecodable file leaves no background.
            File file = new File(dir == null ? getFilesDir() : dir, path);
            background = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        }

        /** Draws one frame and schedules the next while the wallpaper is visible. */
        @Override
        public void run() {
            // Cancels any queued frame, so direct calls from surface and visibility changes never
            // start a second loop.
            handler.removeCallbacks(this);
            SurfaceHolder holder = getSurfaceHolder();
            // No canvas is locked until a surface size has been reported.
            Canvas canvas = holder == null || width == 0 ? null : holder.lockCanvas();
            if (canvas != null) {
                try {
                    drawFrame(canvas);
                } finally {
                    // Posting in finally keeps the canvas from staying locked if drawing throws.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            if (visible) {
                handler.postDelayed(this, 33);
            }
        }

        /** The background scaled to cover the surface (black without one), then the clock. */
        public void drawFrame(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            if (background != null) {
                // Cover scaling: the larger ratio fills both sides and the overflow is cropped
                // evenly. A 1000x1000 picture on a 1080x1920 surface gives scale 1.92 and a
                // 1920x1920 rect at left -420, top 0.
                float scale = Math.max(width / (float) background.getWidth(), height / (float) background.getHeight());
                int w = Math.round(background.getWidth() * scale);
                int h = Math.round(background.getHeight() * scale);
                int left = (width - w) / 2;
                int top = (height - h) / 2;
                canvas.drawBitmap(background, null, new Rect(left, top, left + w, top + h), null);
            }
            clock.draw(canvas);
        }
    }
}
