/*
 * Animates trails of tinted footprints. resetItem gives each item a random colour, start point and
 * heading. draw then activates the item's steps one after another across its cycle, fades each
 * step over its step duration, and re-randomises the trail once the cycle ends. onSizeChanged must
 * run before the first draw because resetItem picks start points inside the stored width and
 * height, and loadBitmaps must have set both foot bitmaps. release drops the paint, matrix, list
 * and bitmaps, so the effect cannot draw afterwards.
 */
package app.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.core.graphics.ColorUtils;

import com.tortadex.FootItem;
import com.tortadex.JalraRoItem;
import com.tortadex.footprint.FootPrintItem;

import app.live.BaseLightEffect;

import java.util.ArrayList;
import java.util.Random;

public final class FootPrintEffect extends BaseLightEffect {
    private static final int STEP_ALPHA = 255;
    /**
     * STEP_SIZE times sScaleFactor sets the footprint's on-screen width to 80 px, whatever the
     * bitmap's pixel width.
     */
    private static final int STEP_SIZE = 40;
    private static final float sScaleFactor = 2.0F;

    public int width;
    public int height;
    public Context context;
    public Paint paint;
    public Matrix matrix;
    public ArrayList<FootItem> footItems;
    public Bitmap rightBitmap;
    public Bitmap leftBitmap;
    public PointF origin;
    public PointF target;
    public Random random;

    /**
     * Initialize the effect.
     */
    @Override
    public void onInit() {
    }

    /**
     * Draw effect.
     *
     * @param canvas {@link Canvas}
     */
    @Override
    public void draw(Canvas canvas) {

        paint.setColor(Color.BLUE);
        for (FootItem footItem : footItems) {

            // Items with a zero cycle are never timed or reset, but their steps are still drawn.
            if (footItem.cycleDuration != 0) {
                if (footItem.startTime == 0) {
                    footItem.startTime = System.currentTimeMillis();
                }

                long timeDiff = System.currentTimeMillis() - footItem.startTime;
                // Once the cycle has elapsed, the trail is re-randomised and timing restarts from
                // step 0. startTime stays at zero so that the next frame restamps it.
                if (timeDiff > footItem.cycleDuration) {
                    footItem.startTime = 0;
                    resetItem(footItem);
                    timeDiff = 0;
                }
                // Slot length per step: with a 4000 ms cycle, 4 steps and a 1500 ms step duration,
                // (4000 - (1500 - 1000)) / 4 = 875 ms, so at 1800 ms step 2 is due. An empty steps
                // list would divide by zero.
                int idx = (int) timeDiff / ((footItem.cycleDuration - (footItem.stepDuration - (footItem.cycleDuration / footItem.steps.size()))) / footItem.steps.size());
                if (idx < footItem.steps.size()) {
                    // Start time of step
                    FootStep step = (FootStep) footItem.steps.get(idx);
                    // Each step is stamped only once per cycle, so its fade starts on the frame in
                    // which it first became due.
                    if (!step.active) {
                        step.active = true;
                        step.startTime = System.currentTimeMillis();
                    }
                }
            }

            // SRC_IN keeps the bitmap's shape and replaces its colours with the item's colour.
            paint.setColorFilter(new PorterDuffColorFilter(footItem.color, PorterDuff.Mode.SRC_IN));
            for (FootStep step : (ArrayList<FootStep>) footItem.steps) {

                // Alpha falls linearly from 255 to 0 over step.duration ms after activation; for
                // example, 750 ms into a 1500 ms step gives 127. Steps not yet activated still
                // hold an old or zero startTime, so they clamp to fully transparent.
                paint.setAlpha((int) ((1.0F - Math.min(Math.max(0.0F, (float) (System.currentTimeMillis() - step.startTime) / step.duration), 1.0F)) * STEP_ALPHA));
                Bitmap bitmap = step.isRight ? rightBitmap : leftBitmap;
                // For example, a 160 px wide bitmap is scaled by 0.5.
                float scaleFactor = sScaleFactor * STEP_SIZE / bitmap.getWidth();
                // setScale resets the matrix. The rotation about the bitmap's top-left corner
                // comes before the translation, so the print turns in place and then moves to the
                // step's position.
                matrix.setScale(scaleFactor, scaleFactor);
                matrix.postRotate(step.rotation);
                matrix.postTranslate(step.x, step.y);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }

    /**
     * Called if the view size changes; restarts every foot item.
     *
     * @param width  The width of the view
     * @param height The height of the view
     */
    @Override
    public void onSizeChanged(int width, int height) {

        // resetItem picks random points below these bounds, so both must be positive before any
        // reset.
        this.width = width;
        this.height = height;

        for (FootItem item : footItems) {
            // Restamping startTime restarts every cycle from its first step at the new size.
            item.startTime = System.currentTimeMillis();
            resetItem(item);
        }
    }

    /**
     * Releases the resources held by the effect.
     */
    @Override
    public void release() {

        context = null;
        paint = null;
        matrix = null;
        footItems.clear();
        footItems = null;
        rightBitmap = null;
        leftBitmap = null;
    }

    /**
     * Reset the effect item.
     *
     * @param item The effect item to reset
     */
    public void resetItem(FootItem item) {

        // Random RGB, with alpha then forced to opaque so that the tint is never translucent.
        item.color = random.nextInt();
        // Set to fully opaque
        item.color = ColorUtils.setAlphaComponent(item.color, 255);

        ArrayList<FootStep> footPrint = (ArrayList<FootStep>) item.steps;
        int start_x = random.nextInt(width);
        int start_y = random.nextInt(height);
        // Gap between successive steps along the trail, from 80 to 119 px.
        int footDistance = random.nextInt(40) + 80;
        int currentDistance = footDistance;
        // Heading in whole degrees, from 0 to 359.
        int userDirection = random.nextInt(360);

        int end_x, end_y;
        // Every quadrant branch reduces to end = start + 80 * (cos d, sin d). For example, d = 135
        // gives roughly (start_x - 56.6, start_y + 56.6), which places the left foot's track 80 px
        // beside the right foot's.
        if (userDirection <= 90) {
            int distance = 80;
            double angle = userDirection * Math.PI / 180.0;
            end_x = (int) (start_x + distance * Math.cos(angle));
            end_y = (int) (start_y + distance * Math.sin(angle));
        } else if (userDirection <= 180) {
            int distance = 80;
            double angle = (180 - userDirection) * Math.PI / 180.0;
            end_x = (int) (start_x - distance * Math.cos(angle));
            end_y = (int) (start_y + distance * Math.sin(angle));
        } else if (userDirection <= 270) {
            int distance = 80;
            double angle = (270 - userDirection) * Math.PI / 180.0;
            end_x = (int) (start_x - distance * Math.sin(angle));
            end_y = (int) (start_y - distance * Math.cos(angle));
        } else if (userDirection <= 360) {
            int distance = 80;
            double angle = (360 - userDirection) * Math.PI / 180.0;
            end_x = (int) (start_x + distance * Math.cos(angle));
            end_y = (int) (start_y - distance * Math.sin(angle));
        } else {
            end_x = 0;
            end_y = 0;
        }
        origin.set(start_x, start_y);
        target.set(end_x, end_y);

        int degree = userDirection;
        // Each branch reduces to base + distance * (sin d, -cos d), which is perpendicular to the
        // start-to-end offset. Right steps use the start point as their base and left steps use
        // the end point. The distance grows by footDistance for every step, so with d = 0 and a
        // gap of 100 the first two steps land 100 and 200 px above their bases.
        for (FootStep step : footPrint) {
            step.active = false;
            // Cleared so that draw restamps each step when its slot comes round in the new cycle.
            step.duration = item.stepDuration;

            // The heading in degrees, which draw applies as a rotation about the bitmap's corner.
            step.rotation = userDirection;
            double angle;
            int x_pos = step.isRight ? start_x : end_x;
            int y_pos = step.isRight ? start_y : end_y;
            if (degree <= 90) {
                angle = userDirection * Math.PI / 180.0;
                step.x = (float) (x_pos + currentDistance * Math.sin(angle));
                step.y = (float) (y_pos - currentDistance * Math.cos(angle));
            } else if (degree <= 180) {
                angle = (180 - userDirection) * Math.PI / 180.0;
                step.x = (float) (x_pos + currentDistance * Math.sin(angle));
                step.y = (float) (y_pos + currentDistance * Math.cos(angle));
            } else if (degree <= 270) {
                angle = (270 - userDirection) * Math.PI / 180.0;
                step.x = (float) (x_pos - currentDistance * Math.cos(angle));
                step.y = (float) (y_pos + currentDistance * Math.sin(angle));
            } else if (degree <= 360) {
                angle = (360 - userDirection) * Math.PI / 180.0;
                step.x = (float) (x_pos - currentDistance * Math.sin(angle));
                step.y = (float) (y_pos - currentDistance * Math.cos(angle));
            }

            currentDistance += footDistance;
        }
    }

    /**
     * One source serves both feet, and two sources are used as right then left. Any other count
     * returns early and keeps the previous bitmaps. Resources are read through context, so context
     * must be set.
     */
    public void loadBitmaps(JalraRoItem effectItem) {
        FootPrintItem item = (FootPrintItem) effectItem;
        if (item.fromResources) {
            if (item.resourceIds.length == 1) {
                rightBitmap = BitmapFactory.decodeResource(context.getResources(), item.resourceIds[0]);
                leftBitmap = rightBitmap;
            } else if (item.resourceIds.length == 2) {
                rightBitmap = BitmapFactory.decodeResource(context.getResources(), item.resourceIds[0]);
                leftBitmap = BitmapFactory.decodeResource(context.getResources(), item.resourceIds[1]);
            } else {
                return;
            }
        } else {
            // A null path array also keeps the current bitmaps.
            if (item.imagePaths == null) {
                return;
            } else if (item.imagePaths.length == 1) {
                rightBitmap = BitmapFactory.decodeFile(item.imagePaths[0]);
                leftBitmap = rightBitmap;
            } else if (item.imagePaths.length == 2) {
                rightBitmap = BitmapFactory.decodeFile(item.imagePaths[0]);
                leftBitmap = BitmapFactory.decodeFile(item.imagePaths[1]);
            } else {
                return;
            }
        }
    }
}
