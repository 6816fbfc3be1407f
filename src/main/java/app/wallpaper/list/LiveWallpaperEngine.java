/*
 * Renders a stack of effect slots onto the wallpaper surface from a dedicated thread. reloadItems
 * turns the configured item list into EffectSlot objects and sets the frame interval. The surface
 * callbacks start the render thread in onSurfaceCreated and stop it in onSurfaceDestroyed. The
 * visibility callbacks pause and resume it through the drawActive flag, which is guarded by
 * frameLock. Each pass of run calls drawFrame, which locks the canvas under the holder's monitor,
 * clears it, draws every slot, posts it, and then sleeps to keep the frame interval. When a video
 * item is present, canvas drawing is skipped and the video effect is given the surface holder
 * instead.
 */
package app.wallpaper.list;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.bezierclock.BezierClockItem;
import com.tortadex.blooba.WaterDropItem;
import com.tortadex.finger.FingerItem;
import com.tortadex.footprint.FootPrintItem;
import com.tortadex.gif.GifItem;
import com.tortadex.newtoncradle.NewtonCradleItem;
import com.tortadex.rgbLight.BreathLightItem;
import com.tortadex.rgbLight.RGBLightItem;
import com.tortadex.video.VideoItem;
import com.tortadex.wallpaper.LiveWallpaperServices;

import java.util.ArrayList;

import app.live.EffectSlot;
import app.wallpaper3.AppUtils;
import app.icons.FinishReceiver;
import app.util.LauncherHelper;

public final class LiveWallpaperEngine extends WallpaperService.Engine implements Runnable {
    public final LiveWallpaperServices service;
    /**
     * Monitor for drawActive: pauseDrawing, resumeDrawing and wakeDrawing change the flag under
     * it, and run waits on it while drawing is paused.
     */
    public final Object frameLock = new Object();
    /**
     * True between onSurfaceCreated and onSurfaceDestroyed; run keeps looping only while it is
     * set, and reloadItems clears the surface only when it is set.
     */
    public boolean surfaceReady;
    public Thread renderThread;
    /**
     * Gate for the render loop: while false, run blocks in frameLock.wait instead of calling
     * drawFrame.
     */
    public boolean drawActive;
    /**
     * Null before the first reloadItems and after releaseItems, so every callback checks it before
     * iterating.
     */
    public ArrayList<EffectSlot> renderItems;
    public Context context;
    /**
     * Also serves as the drawing lock: drawFrame and reloadItems lock the canvas inside
     * synchronized(holder), and onSurfaceDestroyed synchronizes on it to wait for them.
     */
    public final SurfaceHolder holder;
    public Canvas bufferCanvas;
    /**
     * Last size reported by onSurfaceChanged; drawFrame applies it to slots that have not been
     * drawn yet.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Set only by reloadItems, and true when at least one slot exists; drawFrame draws and
     * resumeDrawing resumes only while it is true.
     */
    public boolean visible;
    /**
     * Set when the loaded items include a VideoItem; while true, drawFrame and reloadItems never
     * lock the canvas.
     */
    public boolean hasVideo;
    public long lastFrameTime;
    /**
     * Target milliseconds per frame. It starts at 25, and reloadItems replaces it with 1000
     * divided by the largest slot duration when any duration is positive.
     */
    public int frameIntervalMs;
    /**
     * Seconds taken by the previous frame, pushed into each effect's scale; it stays 0 until the
     * second drawFrame call has measured a frame.
     */
    public float deltaTime;
    public FinishReceiver screenReceiver;
    /**
     * Two-element array handed to each effect's onTouchEvent; the same array is reused for every
     * event.
     */
    public final int[] touchOffset;

    public LiveWallpaperEngine(LiveWallpaperServices liveWallpaperServices, Context context) {
        liveWallpaperServices.super();
        this.frameIntervalMs = 25;
        this.touchOffset = new int[2];
        this.service = liveWallpaperServices;
        this.context = context;
        this.holder = this.getSurfaceHolder();
        // Runs before any surface exists, so surfaceReady is still false and reloadItems skips
        // clearing the canvas and pausing.
        this.reloadItems();
        // Cleared again in onDestroy.
        LiveWallpaperServices.isRunning = true;
    }

    /**
     * Draws one frame and then paces the loop. Drawing happens only while visible is true and no
     * video item is loaded, but the timing part below runs on every call.
     */
    public final void drawFrame() {
        try {
            long currentTimeMillis;
            if (this.visible && !this.hasVideo) {
                synchronized (this.holder) {
                    Canvas canvas;
                    locked:
                    {
                        // On API 26 and later a hardware canvas is tried first; if locking it
                        // throws, execution falls out of the try and takes the software lockCanvas
                        // path instead.
                        if (Build.VERSION.SDK_INT >= 26) {
                            try {
                                canvas = this.holder.lockHardwareCanvas();
                                break locked;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        canvas = this.holder.lockCanvas();
                    }
                    this.bufferCanvas = canvas;
                    if (this.bufferCanvas != null) {
                        // Clears to fully transparent so each frame starts from nothing instead of
                        // drawing over the last one.
                        this.bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        try {
                            if (this.renderItems != null) {
                                for (var slot : renderItems) {
                                    // A slot not yet marked rendered is initialised and sized to
                                    // the current surface before its first draw, covering slots
                                    // created after onSurfaceChanged has already run.
                                    if (!slot.rendered) {
                                        var width = this.surfaceWidth;
                                        var height = this.surfaceHeight;
                                        if (slot.effect != null) {
                                            slot.effect.onInit();
                                        }

                                        slot.resize(width, height);
                                    }

                                    var deltaTime = this.deltaTime;
                                    if (slot.effect != null) {
                                        slot.effect.scale = deltaTime;
                                    }

                                    if (slot.effect != null) {
                                        slot.effect.draw(this.bufferCanvas);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Reached even when a slot throws, because the catch just above swallows
                        // it, so the canvas locked above is always posted and released.
                        this.holder.unlockCanvasAndPost(this.bufferCanvas);
                    }
                }
            }

            // Pacing example: with a 25 ms interval and a frame that took 10 ms, the thread sleeps
            // 15 ms, re-measures about 25 ms and sets deltaTime to about 0.025. A 40 ms frame
            // skips the sleep and gives 0.04. On the very first call lastFrameTime is 0, so this
            // is skipped.
            if (this.lastFrameTime != 0L) {
                currentTimeMillis = System.currentTimeMillis();
                long n2 = this.frameIntervalMs;
                var frameTime = currentTimeMillis - this.lastFrameTime;
                if (frameTime < n2) {
                    try {
                        Thread.sleep(n2 - frameTime);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    frameTime = System.currentTimeMillis() - this.lastFrameTime;
                }

                this.deltaTime = frameTime / 1000.0F;
            }

            // The stamp is taken after any sleep, so the next measurement spans one full pass of
            // drawing plus pacing.
            currentTimeMillis = System.currentTimeMillis();
            this.lastFrameTime = currentTimeMillis;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The render thread notices the cleared flag on its next loop pass and parks in
     * frameLock.wait.
     */
    public final void pauseDrawing() {
        synchronized (this.frameLock) {
            this.drawActive = false;
        }
    }

    /**
     * Resumes only when there is something to draw; notifyAll wakes the thread parked in run.
     */
    public final void resumeDrawing() {
        if (!this.drawActive && this.visible) {
            synchronized (this.frameLock) {
                this.drawActive = true;
                this.frameLock.notifyAll();
            }
        }
    }

    /**
     * Releases every effect, then drops the list, leaving renderItems null until the next
     * reloadItems.
     */
    public final void releaseItems() {
        if (this.renderItems != null) {
            for (var slot : renderItems) {
                if (slot.effect != null) {
                    slot.effect.release();
                    slot.effect = null;
                }
            }

            this.renderItems.clear();
            this.renderItems = null;
        }
    }

    /**
     * Unlike resumeDrawing, this ignores visible, so a parked render thread always wakes and can
     * see surfaceReady turn false.
     */
    public final void wakeDrawing() {
        if (!this.drawActive) {
            synchronized (this.frameLock) {
                this.drawActive = true;
                this.frameLock.notifyAll();
            }
        }
    }

    /**
     * Rebuilds the slot list from the preferences. A custom video name yields a single VideoItem
     * whose path comes from the stored preference; any other name is loaded through
     * AppUtils.loadEffects with the stored type.
     */
    public final void reloadItems() {
        var liveWallpaperName = LauncherHelper.getLiveWallpaperName(this.context);
        var sp = LauncherHelper.getPrefs(this.context);
        var liveWallpaperType = sp.getInt("pref_live_wallpaper_type", 0);
        ArrayList<JalraRoItem> items;
        if (TextUtils.equals("custom_video_wallpaper", liveWallpaperName)) {
            items = new ArrayList<>();
            var videoItem = new VideoItem(liveWallpaperName);
            var uri = LauncherHelper.getPrefs(this.context).getString("pref_custom_video_wallpaper_path", "");
            videoItem.setPaths(new String[]{uri});
            items.add(videoItem);
        } else {
            items = AppUtils.loadEffects(this.context, liveWallpaperType, liveWallpaperName);
        }

        // Cleared first so drawFrame skips drawing while the old slots are released and the list
        // is rebuilt.
        this.visible = false;
        // Blanks the surface once so the old effects' last frame does not stay on screen, then
        // pauses the loop. The holder lock keeps this from interleaving with a frame in progress.
        if (this.surfaceReady && !this.hasVideo) {
            synchronized (this.holder) {
                try {
                    Canvas canvas;
                    locked:
                    {
                        if (Build.VERSION.SDK_INT >= 26) {
                            try {
                                canvas = this.holder.lockHardwareCanvas();
                                break locked;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        canvas = this.holder.lockCanvas();
                    }
                    this.bufferCanvas = canvas;
                    this.bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    this.holder.unlockCanvasAndPost(this.bufferCanvas);
                } catch (Exception ignored) {
                }
            }

            this.pauseDrawing();
        }

        this.releaseItems();
        this.renderItems = new ArrayList<>();
        this.hasVideo = false;

        // Each supported item class maps to a fixed EffectSlot kind code; an item of any other
        // class leaves item null and is dropped.
        for (var obj : items) {
            EffectSlot item = null;
            if (obj instanceof RGBLightItem) {
                item = new EffectSlot(this.context, 2, obj);
            } else if (obj instanceof BreathLightItem) {
                item = new EffectSlot(this.context, 3, obj);
            } else if (obj instanceof WaterDropItem) {
                item = new EffectSlot(this.context, 4, obj);
            } else if (obj instanceof BezierClockItem) {
                item = new EffectSlot(this.context, 5, obj);
            } else if (obj instanceof FootPrintItem) {
                item = new EffectSlot(this.context, 6, obj);
            } else if (obj instanceof NewtonCradleItem) {
                item = new EffectSlot(this.context, 7, obj);
            } else if (obj instanceof GifItem) {
                item = new EffectSlot(this.context, 8, obj);
            } else if (obj instanceof BackgroundItem) {
                item = new EffectSlot(this.context, 9, obj);
            } else if (obj instanceof FingerItem) {
                item = new EffectSlot(this.context, 10, obj);
            } else if (obj instanceof VideoItem) {
                // A video slot gets the holder at once instead of waiting for onSurfaceCreated.
                this.hasVideo = true;
                item = new EffectSlot(this.context, 12, obj);
                var holder = this.getSurfaceHolder();
                if (item.effect != null) {
                    item.effect.onSurfaceChanged(holder);
                }
            }

            if (item != null) {
                this.renderItems.add(item);
            }
        }

        // Example: slots with durations 30 and 60 give 60, so the interval becomes 1000 / 60,
        // truncated to 16 ms. If no duration is positive, the previous interval is kept.
        var duration = 0;
        for (var slot : renderItems) {
            if (slot.duration > duration) duration = slot.duration;
        }

        if (duration > 0) {
            this.frameIntervalMs = (int) (1000.0F / duration);
        }

        // An empty item list leaves the engine invisible and the loop paused.
        this.visible = this.renderItems.size() > 0;
        if (this.visible) {
            this.resumeDrawing();
        }
    }

    @Override
    public final boolean isPreview() {
        return super.isPreview();
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // The receiver listens for the items-changed broadcast registered below; a registration
        // failure is only logged.
        this.screenReceiver = new FinishReceiver(this, 1);
        var screenReceiver = new IntentFilter("action_changed_live_wallpaper_items");
        try {
            ContextCompat.registerReceiver(this.context, this.screenReceiver, screenReceiver, 4);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Mirrors the flag set in the constructor.
        LiveWallpaperServices.isRunning = false;
        try {
            // Wrapped in a try because unregistering a receiver that never registered throws.
            this.context.unregisterReceiver(this.screenReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.releaseItems();
        // Dropped last, since releaseItems and the unregister call above still use it.
        this.context = null;
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        super.onSurfaceChanged(surfaceHolder, format, width, height);
        // Existing slots are resized immediately, and the stored size covers slots created later.
        if (this.renderItems != null) {
            for (var item : renderItems) {
                item.resize(width, height);
            }
        }

        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        super.onSurfaceCreated(surfaceHolder);
        // Effects are given the new surface and re-initialised before the render thread can draw
        // with them.
        if (this.renderItems != null) {
            for (var item : renderItems) {
              if (item.effect != null) item.effect.onSurfaceChanged(surfaceHolder);
              if (item.effect != null) item.effect.onInit();
            }
        }

        // Set before the thread starts, because run exits as soon as it sees this false.
        this.surfaceReady = true;
        // Only one render thread exists at a time; run clears the field when it ends, so a later
        // surface can start a new one.
        if (this.renderThread == null) {
            this.renderThread = new Thread(this);
            this.renderThread.start();
        }

        this.renderThread.getName();
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
        // Each effect gets onTick before the surface goes away.
        if (this.renderItems != null) {
            for (var item : renderItems) {
              if (item.effect != null) item.effect.onTick();
            }
        }

        // Cleared before waking the thread, so once released it leaves its outer loop after at
        // most one more drawFrame call.
        this.surfaceReady = false;
        this.wakeDrawing();
        // waits until a frame being drawn has released the holder
        synchronized (this.holder) {
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Slots are asked in list order, and the first one whose onTouchEvent returns true
        // consumes the event so later slots never see it.
        if (this.renderItems != null) {
            for (var item : renderItems) {
                var e = this.touchOffset;
                if (item.effect != null && item.effect.onTouchEvent(event, e)) break;
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        Context serviceContext = this.service;
        Context applicationContext = serviceContext.getApplicationContext();

        LauncherHelper.getLiveWallpaperName(this.service.getApplicationContext());

        var currentTimeMillis = System.currentTimeMillis();
        var sharedPreferences = LauncherHelper.getPrefs(applicationContext);
        // Records a usage timestamp at most once every 7200000 ms (two hours). The default of -1
        // makes the first call always write, and commit writes synchronously.
        if (currentTimeMillis - sharedPreferences.getLong("pref_last_send_using", -1L) > 7200000L) {
            sharedPreferences.edit().putLong("pref_last_send_using", currentTimeMillis).commit();
        }

        // On show, effects resume before drawing restarts; on hide, drawing stops before the
        // effects pause, so no frame draws a paused effect. resumeDrawing still does nothing while
        // the item list is empty.
        if (isVisible) {
            if (this.renderItems != null) {
                for (var item : renderItems) {
                  if (item.effect != null) item.effect.onResume();
                }
            }

            this.resumeDrawing();
        } else {
            this.pauseDrawing();
            if (this.renderItems != null) {
                for (var item : renderItems) {
                  if (item.effect != null) item.effect.onPause();
                }
            }
        }
    }

    @Override
    public final void run() {
        while (this.surfaceReady) {
            while (!this.drawActive) {
                synchronized (this.frameLock) {
                    try {
                        this.frameLock.notify();
                        this.frameLock.wait();
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            this.drawFrame();
        }

        this.renderThread.getName();
        // Cleared on exit so onSurfaceCreated starts a fresh thread for the next surface.
        this.renderThread = null;
    }
}
