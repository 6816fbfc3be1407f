package trail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.live.BaseLightEffect;

import com.tortadex.JalraRoItem;

import interpolators.BezierInterpolator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Pictures left behind by the finger: each touch point drops a picture that sways along moveCurve
 * and fades along fadeCurve over lifeTime ms; at most maxCount are drawn at once.
 */
public final class TrailEffect extends BaseLightEffect {
    public int lifeTime;
    public int maxCount;
    public long lastTime;
    public float alpha;
    public Context context;
    public Paint paint;
    /** Live trail marks, and marks kept for reuse. */
    public ArrayList<Mark> items;
    public ArrayList<Mark> recycled;
    public Matrix matrix;
    public Random random;
    public BezierInterpolator moveCurve;
    public BezierInterpolator fadeCurve;
    public Bitmap[] bitmaps;

    /** One picture dropped at a touch point. */
    public static final class Mark {
        public float x;
        public float y;
        public long startTime;
        public int bitmapIndex;
        public float sway;
    }

    /** Loads the item's pictures: its files (paths) or, without them, its preview image. */
    public void setItem(JalraRoItem item) {
        ArrayList<Bitmap> list = new ArrayList<>();
        if (item.paths != null) {
            for (String path : item.paths) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    list.add(bitmap);
                }
            }
        }
        if (list.isEmpty() && item.imageRes != 0 && context != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), item.imageRes);
            if (bitmap != null) {
                list.add(bitmap);
            }
        }
        bitmaps = list.toArray(new Bitmap[0]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, int[] position) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && bitmaps != null
                && bitmaps.length > 0) {
            long now = System.currentTimeMillis();
            // A new mark at most every lifeTime / maxCount ms, so the trail never exceeds maxCount.
            if (now - lastTime >= lifeTime / Math.max(1, maxCount) && items.size() < maxCount) {
                lastTime = now;
                Mark mark = recycled.isEmpty() ? new Mark() : recycled.remove(recycled.size() - 1);
                mark.x = event.getRawX() - position[0];
                mark.y = event.getRawY() - position[1];
                mark.startTime = now;
                mark.bitmapIndex = random.nextInt(bitmaps.length);
                mark.sway = (random.nextFloat() - 0.5f) * 60f;
                items.add(mark);
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmaps == null || items == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = items.size() - 1; i >= 0; i--) {
            Mark mark = items.get(i);
            float progress = (now - mark.startTime) / (float) lifeTime;
            if (progress >= 1f) {
                recycled.add(items.remove(i));
                continue;
            }
            Bitmap bitmap = bitmaps[mark.bitmapIndex];
            float offset = moveCurve.getInterpolation(progress) * mark.sway;
            // The fade curve runs -1..1..-1; its magnitude past the middle fades the mark out.
            float fade = progress < 0.5f ? 1f : 1f - Math.abs(fadeCurve.getInterpolation(progress) - 1f) / 2f;
            paint.setAlpha((int) (255 * alpha * Math.max(0f, Math.min(1f, fade))));
            matrix.reset();
            matrix.postTranslate(mark.x - bitmap.getWidth() / 2f + offset, mark.y - bitmap.getHeight() / 2f);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public void release() {
        if (items != null) {
            items.clear();
            recycled.clear();
        }
        bitmaps = null;
        context = null;
    }
}
