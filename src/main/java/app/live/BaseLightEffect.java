package app.live;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Base for light effects. Subclasses must implement onInit, onSizeChanged and update. The other
 * hooks do nothing by default.
 */
public abstract class BaseLightEffect {
    public float scale;
    /**
     * Three-float scratch buffer shared by calls on this instance.
     */
    public final float[] tmpColor = new float[3];

    public abstract void onInit();

    public void onSurfaceChanged(SurfaceHolder holder) {
    }

    public abstract void onSizeChanged(int width, int height);

    public void onStart() {
    }

    public void onStop() {
    }

    public void onTick() {
    }

    public void draw(Canvas canvas) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * The default returns false, meaning the event is not consumed.
     */
    public boolean onTouchEvent(MotionEvent event, int[] ints) {
        return false;
    }

    public void onDestroy() {
    }

    public void onReset() {
    }

    public abstract void update();

    public void setLevel(int level) {
    }
}
