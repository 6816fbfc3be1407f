/*
 * Each engine keeps one decoded bitmap of the current artwork and repaints the surface with it. On
 * creation it drives its own lifecycle for the analytics and lock-screen observers, registers for
 * preference changes and loads the artwork. A change to the current-artwork key reloads and
 * redraws the picture, and visibility changes become resume and pause events. Drawing scales the
 * picture to cover the surface and dims it unless locked is set, a field that EngineTask updates.
 */
package com.welrovan.auto.wallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.welrovan.auto.wallpaper.settings.Prefs;
import com.welrovan.auto.wallpaper.wallpaper.LockscreenObserver;
import com.welrovan.auto.wallpaper.wallpaper.WallpaperAnalytics;

import java.io.InputStream;

/** The live wallpaper that shows the current artwork of the selected source and redraws when it changes. */
public class MuzeiWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new MuzeiWallpaperEngine();
    }

    public class MuzeiWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener,
            LifecycleOwner {
        /**
         * The engine is its own LifecycleOwner, so the observers get ON_CREATE, ON_RESUME,
         * ON_PAUSE and ON_DESTROY as the wallpaper is created, shown, hidden and destroyed.
         */
        private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
        public Bitmap artwork;
        /** While the screen is locked the artwork shows undimmed. */
        public boolean locked;
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * A reusable redraw callback; when run, it draws with whatever artwork and lock state hold
         * at that time.
         */
        public final Runnable refreshRunnable = this::draw;

        public void postTask(Runnable task) {
            handler.post(task);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            mLifecycle.addObserver(new WallpaperAnalytics(MuzeiWallpaperService.this));
            // The observers are added before ON_CREATE is sent, so they receive it.
            mLifecycle.addObserver(new LockscreenObserver(MuzeiWallpaperService.this, this));
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            SharedPreferences prefs = Prefs.getSharedPreferences(MuzeiWallpaperService.this);
            // Registering before the first load means a change written right after the read still
            // triggers a reload.
            prefs.registerOnSharedPreferenceChangeListener(this);
            loadArtwork(prefs);
        }

        @Override
        public void onDestroy() {
            // The listener is removed first, so no reload or draw starts on an engine that is
            // being destroyed.
            Prefs.getSharedPreferences(MuzeiWallpaperService.this).unregisterOnSharedPreferenceChangeListener(this);
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            super.onDestroy();
        }

        @Override
        public Lifecycle getLifecycle() {
            return mLifecycle;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mLifecycle.handleLifecycleEvent(visible ? Lifecycle.Event.ON_RESUME : Lifecycle.Event.ON_PAUSE);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (Prefs.PREF_CURRENT_ARTWORK.equals(key)) {
                loadArtwork(prefs);
            }
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            draw();
        }

        private void loadArtwork(SharedPreferences prefs) {
            String uri = prefs.getString(Prefs.PREF_CURRENT_ARTWORK, null);
            // With no artwork stored nothing is drawn yet; draw also returns early while artwork
            // is null.
            if (uri == null) {
                return;
            }
            try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data that is not an image, and the previous bitmap
                // then stays.
                if (bitmap != null) {
                    artwork = bitmap;
                    draw();
                }
            } catch (Exception e) {
                // An artwork that cannot be read leaves the previous one showing.
            }
        }

        /** Draws the artwork scaled to cover the surface, dimmed unless the screen is locked. */
        void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            // lockCanvas is only called when there is a bitmap and a holder. It can itself return
            // null when the surface is not ready, and every null case returns without drawing.
            Canvas canvas = artwork == null || holder == null ? null : holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                // Taking the larger ratio makes the picture cover the surface, with the excess
                // cropped equally on both sides. For a 1000x500 artwork on a 1080x1920 canvas the
                // ratios are 1.08 and 3.84, so the drawn size is 3840x1920 and left is
                // (1080-3840)/2 = -1380.
                float scale = Math.max(canvas.getWidth() / (float) artwork.getWidth(), canvas.getHeight() / (float) artwork.getHeight());
                int w = Math.round(artwork.getWidth() * scale);
                int h = Math.round(artwork.getHeight() * scale);
                int left = (canvas.getWidth() - w) / 2;
                int top = (canvas.getHeight() - h) / 2;
                canvas.drawBitmap(artwork, null, new Rect(left, top, left + w, top + h), null);
                if (!locked) {
                    // 0x40000000 is black at alpha 0x40, roughly a quarter opacity, laid over the
                    // whole artwork.
                    canvas.drawColor(0x40000000);
                }
            } finally {
                // Posting in finally hands the canvas back even if drawing throws, so the surface
                // can be locked again.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
