package app.live;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Base for the layer effects of the live wallpapers. EffectSlot builds them; the canvas engine
 * (LiveWallpaperEngine) and the GL renderer (JalraRoRenderer2) call the hooks. Every hook does
 * nothing by default; each effect overrides the ones it needs.
 */
public abstract class BaseLightEffect {
    /** Seconds since the previous frame, set by the renderer before each draw. */
    public float scale;
    /**
     * Normalised gravity (x, y, z) the GL renderer hands every effect before each frame.
     */
    public final float[] tmpColor = new float[3];
    /** Smoothed device tilt that parallax layers follow, and how fast it follows (0..1). */
    public final float[] sensorValues = new float[3];
    public float smoothFactor = 0.1f;

    /** Creates the effect's GL program and buffers (GL thread) or its canvas resources. */
    public void onInit() {
    }

    public void onSurfaceChanged(SurfaceHolder holder) {
    }

    public void onSizeChanged(int width, int height) {
    }

    /** One canvas frame. */
    public void draw(Canvas canvas) {
    }

    /** One GL frame, on the GL thread. */
    public void drawEffect() {
    }

    /** The wallpaper became visible: sensors and players start. */
    public void onResume() {
    }

    /** The wallpaper was hidden: sensors and players stop. */
    public void onPause() {
    }

    /** 1 starts the effect's sensor updates, 0 stops them. */
    public void onVisibilityChanged(int visibility) {
    }

    /**
     * position is where the view sits on screen. The default returns false, meaning the event is
     * not consumed.
     */
    public boolean onTouchEvent(MotionEvent event, int[] position) {
        return false;
    }

    public void onTouchEnd() {
    }

    /** The drawing surface is gone; what is bound to it is let go. */
    public void onTick() {
    }

    /** Deletes the effect's GL objects (GL thread). */
    public void releaseGl() {
    }

    /** Back to the first frame of the effect. */
    public void reset() {
    }

    /** Frees bitmaps, players and references; the effect is not drawn again. */
    public void release() {
    }
}
