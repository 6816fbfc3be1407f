/*
 * setItem decodes the item's first path into bitmap and restarts the clock. For a PicMotionItem it
 * also copies the arrows and speed into the renderer. The GL loop uses onInit and drawEffect
 * through the renderer, while draw does a canvas fallback using only bitmap, the size from
 * onSizeChanged and startTime. setItem must run before onInit, since onInit hands the current
 * bitmap to the renderer.
 */
package picmotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.live.BaseLightEffect;

import com.tortadex.JalraRoItem;
import com.tortadex.picmotion.PicMotionItem;
import com.tortadex.picmotion.TestGLSurfaceView;

/**
 * A still picture set in motion: in the GL loop the item's picture covers the screen and runs
 * along its arrows at its speed, as the editor's Play shows it; on a canvas it slowly swells and
 * drifts back, one cycle every PERIOD_MS.
 */
public final class PicMotionEffect extends BaseLightEffect {
    public static final long PERIOD_MS = 8000;
    public final Context context;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public int width;
    public int height;
    public long startTime;
    /** The editor's preview renderer, drawing the GL frames. */
    public final TestGLSurfaceView.MotionRenderer renderer = new TestGLSurfaceView.MotionRenderer();

    public PicMotionEffect(Context context) {
        this.context = context;
    }

    public void setItem(JalraRoItem item) {
        // No paths, or a file that cannot be decoded, leaves bitmap null, and draw then paints
        // nothing.
        bitmap = item.paths != null && item.paths.length > 0 ? BitmapFactory.decodeFile(item.paths[0]) : null;
        startTime = System.currentTimeMillis();
        if (item instanceof PicMotionItem) {
            renderer.motionX = ((PicMotionItem) item).motionX;
            renderer.motionY = ((PicMotionItem) item).motionY;
            renderer.animator.speed = ((PicMotionItem) item).speed;
        }
        // The animator is started even for items that are not a PicMotionItem, using whatever
        // arrows and speed it had before.
        renderer.animator.running = true;
    }

    @Override
    public void onInit() {
        renderer.onSurfaceCreated(null, null);
        // Set after the surface is created, so the renderer takes up the picture on its next
        // frame.
        renderer.pending = bitmap;
    }

    @Override
    public void drawEffect() {
        renderer.onDrawFrame(null);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        // A zero width means onSizeChanged has not run yet, and the scale would be zero.
        if (bitmap == null || width == 0) {
            return;
        }
        // Two seconds into a cycle, phase is 0.25 and wave is 0.5, so the zoom is 1.04 times cover
        // and the shift is 1% of the width. At four seconds, wave reaches 1, giving 1.08 times
        // cover and a 2% shift.
        float phase = ((System.currentTimeMillis() - startTime) % PERIOD_MS) / (float) PERIOD_MS;
        // 0 at the start and end of the cycle, 1 in its middle.
        float wave = (float) (1 - Math.cos(phase * Math.PI * 2)) / 2f;
        // The larger of the two ratios makes the picture cover the screen. A 1000x500 picture on a
        // 1080x2340 view takes 4.68, filling the height and cropping the sides.
        float cover = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        float zoom = cover * (1f + 0.08f * wave);
        matrix.setScale(zoom, zoom);
        // Centres the scaled picture, then pushes it right by up to 2% of the width, while the
        // vertical position stays centred.
        matrix.postTranslate((width - bitmap.getWidth() * zoom) / 2f + 0.02f * width * wave,
                (height - bitmap.getHeight() * zoom) / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void release() {
        // Only the canvas picture is dropped, so draw returns early until setItem runs again. The
        // renderer keeps its state.
        bitmap = null;
    }
}
