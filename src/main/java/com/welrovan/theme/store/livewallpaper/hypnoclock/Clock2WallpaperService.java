/*
 * Draws a clock as three ring arcs in a canvas loop, reading the time again on every frame. The
 * engine keeps the surface size and its visibility. A surface change or becoming visible draws at
 * once, and run posts itself again every 33 ms on the main looper only while visible, so hiding or
 * destroying the engine ends the loop once queued frames are removed.
 */
package com.welrovan.theme.store.livewallpaper.hypnoclock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;

/**
 * The "hypno clock" live wallpaper: three concentric rings on black whose arcs sweep with the
 * seconds, minutes and hours, redrawn about 30 times a second while visible.
 */
public class Clock2WallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    /** Canvas engine running the clock's frame loop on the main thread. */
    public class ClockEngine extends Engine implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF ring = new RectF();
        private boolean visible;
        private int width;
        private int height;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;
            // Draws at once so a resized surface isn't left blank; the loop continues only if the
            // engine is visible.
            run();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // Dropping queued frames before restarting prevents two loops when visible is reported
            // twice.
            handler.removeCallbacks(this);
            if (visible) {
                run();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            handler.removeCallbacks(this);
        }

        /** Draws one frame and, while visible, schedules the next. */
        @Override
        public void run() {
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas returns null when the surface isn't ready; that frame is skipped, but the
            // loop still continues.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    draw(canvas);
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            if (visible) {
                handler.postDelayed(this, 33);
            }
        }

        private void draw(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            Calendar now = Calendar.getInstance();
            float seconds = now.get(Calendar.SECOND) + now.get(Calendar.MILLISECOND) / 1000.0F;
            float minutes = now.get(Calendar.MINUTE) + seconds / 60.0F;
            // Calendar.HOUR is the 12-hour field, 0 to 11, which matches the division by 12. At
            // 3:30:15 seconds is 15, minutes 30.25 and hours about 3.504, so the sweeps are 0.25,
            // 0.504 and 0.292.
            float hours = now.get(Calendar.HOUR) + minutes / 60.0F;
            float[] sweeps = {seconds / 60.0F, minutes / 60.0F, hours / 12.0F};
            int[] colors = {0xFFE91E63, 0xFF03A9F4, 0xFFFFEB3B};
            // The outer radius is 40% of the shorter side, and each inner ring is 1.6 strokes
            // smaller, leaving a gap of 0.6 stroke. On a 1080-wide screen the radii are 432, 345.6
            // and 259.2 with stroke 54.
            float radius = Math.min(width, height) * 0.4F;
            float stroke = radius / 8.0F;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            for (int i = 0; i < sweeps.length; i++) {
                float r = radius - i * stroke * 1.6F;
                ring.set(width / 2.0F - r, height / 2.0F - r, width / 2.0F + r, height / 2.0F + r);
                // A faint full oval is drawn first as the track under each arc.
                paint.setColor(0x33FFFFFF);
                canvas.drawOval(ring, paint);
                paint.setColor(colors[i]);
                // Arcs start at -90 degrees, the top, and sweep clockwise by the elapsed fraction
                // of a full turn.
                canvas.drawArc(ring, -90.0F, 360.0F * sweeps[i], false, paint);
            }
        }
    }
}
