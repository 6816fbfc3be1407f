/*
 * Bridges libGDX touch callbacks to Android MotionEvents. Each down, up or drag is rebuilt as a
 * single-pointer event and forwarded to the service's touchHandler together with a shared
 * touchPoint array.
 */
package app.wallpaper.list;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.InputAdapter;
import com.tortadex.wallpaper.GlLiveWallpaperServices;

public final class TouchInputHandler extends InputAdapter {

    /**
     * Down time of the current gesture, reused by the up and move events so they carry the same
     * gesture start; it is -1 when no gesture is active.
     */
    public long lastDownTime = -1;
    public final GlLiveWallpaperServices engine;
    /**
     * Two-element array reused for every forwarded event.
     */
    public final int[] touchPoint = new int[2];

    public TouchInputHandler(GlLiveWallpaperServices engine) {
        this.engine = engine;
    }

    @Override
    public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
        lastDownTime = SystemClock.uptimeMillis();
        MotionEvent me = MotionEvent.obtain(lastDownTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, screenX, screenY, 0);

        engine.touchHandler.onTouch(me, touchPoint);
        // Returning false leaves the event unconsumed, so any other libGDX input processor still
        // receives it.
        return false;
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        MotionEvent me = MotionEvent.obtain(lastDownTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, screenX, screenY, 0);

        engine.touchHandler.onTouch(me, touchPoint);
        // Reset so a later drag without a new down carries -1 as its down time.
        lastDownTime = -1;
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        MotionEvent me = MotionEvent.obtain(lastDownTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, screenX, screenY, 0);
        engine.touchHandler.onTouch(me, touchPoint);
        return false;
    }
}
