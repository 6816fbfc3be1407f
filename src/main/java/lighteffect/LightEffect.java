/*
 * Draws an animated colour ring. The item sets the colours and stroke width, and onSizeChanged
 * gives the screen size. Each draw builds the SweepGradient if needed, turns it by the time since
 * the last frame and strokes a rounded rectangle inset from the edges. The gradient is a cache:
 * any change of colours, item or size sets it to null, so the next draw rebuilds it for the
 * current centre.
 */
package lighteffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import app.live.BaseLightEffect;

import com.tortadex.JalraRoItem;
import com.tortadex.rgbLight.RGBLightItem;

/**
 * The RGB light border: the item's colours run round a rounded border of the screen, one turn
 * every (11 - speed) seconds.
 */
public final class LightEffect extends BaseLightEffect {
    public final Context context;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public final RectF border = new RectF();
    public RGBLightItem item;
    public SweepGradient gradient;
    public int width;
    public int height;
    /** Turn of the colours in degrees. */
    public float angle;

    public LightEffect(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setItem(JalraRoItem item) {
        if (item instanceof RGBLightItem) {
            this.item = (RGBLightItem) item;
            paint.setStrokeWidth(this.item.borderWidth);
            gradient = null;
        }
    }

    /** New ring colours (the settings screen's preview). */
    public void setColors(int[] colors) {
        if (item != null) {
            item.colors = colors;
            gradient = null;
        }
    }

    /** New border width (px) and border type. */
    public void setBorder(int width, int type) {
        if (item != null) {
            item.borderWidth = width;
            item.borderType = type;
            // Width and type leave the gradient alone, since it depends only on the colours and
            // the centre.
            paint.setStrokeWidth(width);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        gradient = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (item == null || width == 0 || height == 0) {
            return;
        }
        int[] colors = item.colors;
        if (gradient == null) {
            // The first colour closes the ring so the sweep has no seam.
            int[] ring = new int[colors.length + 1];
            System.arraycopy(colors, 0, ring, 0, colors.length);
            ring[colors.length] = colors[0];
            // Null positions spread the colours evenly round the centre.
            gradient = new SweepGradient(width / 2f, height / 2f, ring, null);
            paint.setShader(gradient);
        }
        // Example: speed 6 gives 5 seconds a turn, speed 10 or more gives 1 second and speed 0
        // gives 11; at 5 seconds a turn, a 16 ms frame turns 1.152 degrees.
        float seconds = Math.max(1, 11 - Math.min(10, item.speed));
        // scale holds the seconds since the last frame.
        angle = (angle + 360f * scale / seconds) % 360f;
        // Turning the shader's local matrix about the centre moves the colours while the border
        // stays put.
        matrix.setRotate(angle, width / 2f, height / 2f);
        gradient.setLocalMatrix(matrix);
        float half = item.borderWidth / 2f;
        // The stroke is centred on the path, so the half-width inset keeps the whole border inside
        // the view.
        border.set(half, half, width - half, height - half);
        // One radius serves all corners: the larger of the two.
        float radius = Math.max(item.topRadius, item.bottomRadius);
        canvas.drawRoundRect(border, radius, radius, paint);
    }

    @Override
    public void release() {
        item = null;
        gradient = null;
        paint.setShader(null);
    }
}
