/*
 * Simulates a soft water drop as a closed ring of points in a space scaled to one tenth of view
 * pixels, and draws a bitmap warped onto that ring. setItem allocates the point arrays and loads
 * the bitmap, onSizeChanged then places the points on a circle and records the rest edge length
 * and target area, and draw steps the physics before rendering. Each physics step applies Verlet
 * motion driven by accelerometer tilt, spring relaxation, an area-restoring push, wall clamping
 * and at most one pending touch push. Accelerometer values arrive through the SensorEventListener
 * callbacks, and touch input reaches draw through the shared touchPoint field.
 */
package effect.waterdrop;

import callbacks.ItemSelectListener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import app.live.BaseLightEffect;

import com.tortadex.JalraRoItem;
import com.tortadex.blooba.WaterDropItem;

public final class WaterDropEffect extends BaseLightEffect implements SensorEventListener {
    public Context context;
    public Matrix matrix;
    public Path clipPath;

    public WaterDropItem waterDropItem;
    public int pointCount;
    public int iterations;
    public float stiffness;
    public ItemSelectListener bitmapHolder;

    /**
     * Current point positions in simulation units (pixels / 10); all four arrays hold pointCount
     * entries and are allocated by setItem.
     */
    public double[] xs;
    public double[] ys;
    /**
     * Positions from the previous step; the Verlet update reads velocity as the difference between
     * these and xs/ys.
     */
    public double[] prevXs;
    public double[] prevYs;
    /**
     * restLength is the first edge length of the initial circle and targetArea its signed shoelace
     * area, both set in onSizeChanged.
     */
    public double restLength;
    public double targetArea;
    public int viewWidth, viewHeight;
    /**
     * Pending touch in simulation units, consumed and set back to null by the next physics pass in
     * draw.
     */
    public float[] touchPoint;
    /**
     * Half the bitmap's side in pixels, and the radius of the source circle sampled from the
     * bitmap.
     */
    public int radius;

    public Sensor accelerometer;
    public SensorManager sensorManager;
    /**
     * Prevents registering or unregistering the listener twice.
     */
    public boolean sensorRegistered;
    /**
     * Latest accelerometer readings with axes swapped: gyroY holds values[0] and gyroX holds
     * values[1].
     */
    public float gyroX;
    public float gyroY;

    @Override
    public final void draw(Canvas canvas) {
        // Each of the iterations passes (4 after setItem) is a full physics step; the touch push
        // happens only in the first pass because touchPoint is cleared there.
        for (int iteration = 0; iteration < iterations; iteration++) {
            double ax = -gyroY * 0.010000000000000002;
            double ay = gyroX * 0.010000000000000002;

            for (int j = 0; j < pointCount; j++) {
                double oldX = xs[j];
                double oldY = ys[j];
                // Verlet step: new = 2*current - previous + acceleration, so velocity carries over
                // without being stored. Tilt gives ax = -values[0]*0.01, e.g. a reading of 9.8
                // adds -0.098 units per step.
                xs[j] = xs[j] * 2 - prevXs[j] + ax;
                ys[j] = ys[j] * 2 - prevYs[j] + ay;
                prevXs[j] = oldX;
                prevYs[j] = oldY;
            }

            relaxShape();

            // For edge j, running from point j to j+1, the normal is (dy, -dx)/length; edges
            // shorter than 1e-4 divide by 1 instead.
            double[] outwardNormalX = new double[pointCount];
            double[] outwardNormalY = new double[pointCount];
            double totalEdgeLength = 0.0;
            for (int j = 0; j < pointCount; j++) {
                int next = j == pointCount - 1 ? 0 : j + 1;
                double dx = xs[next] - xs[j];
                double dy = ys[next] - ys[j];
                double length = Math.sqrt(dx * dx + dy * dy);
                if (length < 1e-4f) {
                    length = 1.0;
                }
                double perpX = dy / length;
                double perpY = -dx / length;
                outwardNormalX[j] = perpX;
                outwardNormalY[j] = perpY;
                totalEdgeLength += length;
            }

            double circleArea = targetArea;
            double contourArea = polygonArea();
            double areaDiff = circleArea - contourArea;
            // With the winding set in onSizeChanged (x = sin, y = cos) both signed areas are
            // negative and these normals point inward, so a drop that has shrunk gets a negative
            // factor that moves its points outward. Each edge's normal is added to both its
            // endpoints, so an edge of length L gains about factor*L of area and the pass restores
            // roughly half of areaDiff, e.g. a deficit of 10 adds about 5.
            double adjustmentFactor = 0.5 * areaDiff / totalEdgeLength;
            for (int j = 0; j < pointCount; j++) {
                int currentIndex = j;
                int prevIndex = j - 1;
                if (prevIndex < 0) prevIndex = pointCount - 1;

                xs[currentIndex] += adjustmentFactor * (outwardNormalX[prevIndex] + outwardNormalX[currentIndex]);
                ys[currentIndex] += adjustmentFactor * (outwardNormalY[prevIndex] + outwardNormalY[currentIndex]);
            }

            // Clamp every point into the view rectangle in simulation units, 0..viewWidth/10 and
            // 0..viewHeight/10.
            for (int j = 0; j < pointCount; j++) {
                if (xs[j] < 0.0) {
                    xs[j] = 0.0;
                    prevYs[j] = ys[j];
                } else if (xs[j] > (viewWidth / 10.0f)) {
                    xs[j] = viewWidth / 10;
                    prevYs[j] = ys[j];
                }

                if (ys[j] < 0.0) {
                    ys[j] = 0.0;
                    prevXs[j] = xs[j];
                } else if (ys[j] > (viewHeight / 10.0f)) {
                    ys[j] = viewHeight / 10;
                    prevXs[j] = xs[j];
                }
            }

            if (touchPoint != null) {
                if (isInside(touchPoint)) {
                    // 误触，将触点移到外面去
                    touchPoint[1] = 1000;
                }

                // Compared against the squared distance, so the catch radius is 10 units (100
                // pixels).
                final double catchDistance = 100.0;
                float touchX = touchPoint[0];
                float touchY = touchPoint[1];
                for (int j = 0; j < pointCount; j++) {
                    double dx = touchX - xs[j];
                    double dy = touchY - ys[j];
                    double distanceSq = dx * dx + dy * dy;
                    if (distanceSq > catchDistance
                            || distanceSq < 9.99999905104687e-9) {
                        continue;
                    }

                    double distance = Math.sqrt(distanceSq);
                    // Moving by -dx*(10/d - 1) places the point at touch - 10*dx/d, exactly 10
                    // units from the touch on its own side; a point 4 units away is pushed out to
                    // 10. Points at almost zero distance are skipped since their direction is
                    // undefined.
                    double pushFactor = 10.0 / distance - 1;
                    xs[j] -= dx * pushFactor;
                    ys[j] -= dy * pushFactor;
                }
                touchPoint = null;
            }
        }

        double sumX = 0, sumY = 0;
        for (int i = 0; i < pointCount; i++) {
            sumX += xs[i];
            sumY += ys[i];
        }

        // Centroid of the points, converted back to pixels.
        double[] center = {sumX / pointCount * 10, sumY / pointCount * 10};

        Bitmap bitmap = bitmapHolder != null ? (Bitmap) bitmapHolder.value : null;

        // The drop is drawn as a fan of count triangles from the centroid, each spanning every
        // second point; with pointCount 8 the edges are 0-2, 2-4, 4-6 and 6-0.
        int count = pointCount / 2;
        for (int i = 0; i < count; i++) {
            int index1 = i * pointCount / count;
            int index2 = (i + 1) * pointCount / count;
            if (index2 == pointCount) {
                index2 = 0;
            }

            double[] p1 = {xs[index1] * 10, ys[index1] * 10};
            double[] p2 = {xs[index2] * 10, ys[index2] * 10};
            // Matching corners in the bitmap lie on a circle of the given radius about (radius,
            // radius), laid out with the same sin/cos pattern as the initial points.
            double angle1 = Math.PI * 2 * ((i + 0.0) / count);
            double radian = Math.PI * 2 * ((i + 1.0) / count);
            double[] p3 = {radius + Math.sin(angle1) * radius, radius + Math.cos(angle1) * radius};
            double[] p0 = {radius + Math.sin(radian) * radius, radius + Math.cos(radian) * radius};
            if (bitmap != null) {
                // affine map taking the bitmap triangle (tx, ty) onto the screen triangle (sx, sy)
                double sx0 = center[0], sy0 = center[1], tx0 = radius, ty0 = radius;
                double sx1 = p1[0], sy1 = p1[1], tx1 = p3[0], ty1 = p3[1];
                double sx2 = p2[0], sy2 = p2[1], tx2 = p0[0], ty2 = p0[1];
                // Twice the signed area of the bitmap triangle; each of the six matrix entries
                // below is a Cramer's rule quotient over it.
                double det = tx1 * ty2 + (ty0 * tx2 + tx0 * ty1) - ty1 * tx2 - ty0 * tx1 - tx0 * ty2;
                // save/restore keeps each triangle's clip from affecting the next one.
                canvas.save();
                clipPath.reset();
                clipPath.moveTo((float) sx0, (float) sy0);
                // The clip keeps the centroid apex but moves the other two corners to twice their
                // distance from it, so the clipped region reaches past the outline edge.
                clipPath.lineTo((float) (sx1 - sx0 + sx1), (float) (sy1 - sy0 + sy1));
                clipPath.lineTo((float) (sx2 - sx0 + sx2), (float) (sy2 - sy0 + sy2));
                clipPath.close();
                canvas.clipPath(clipPath);
                matrix.reset();
                // Row-major 3x3 affine matrix: the first row yields screen x and the second screen
                // y from bitmap (x, y), with the last row fixed at 0 0 1.
                matrix.setValues(new float[]{
                        (float) ((sx1 * ty2 + (ty0 * sx2 + sx0 * ty1) - ty1 * sx2 - ty0 * sx1 - sx0 * ty2) / det),
                        (float) ((tx1 * sx2 + (sx0 * tx2 + tx0 * sx1) - sx1 * tx2 - sx0 * tx1 - tx0 * sx2) / det),
                        (float) ((sx0 * tx1 * ty2 + (ty0 * sx1 * tx2 + tx0 * ty1 * sx2)
                                - sx0 * ty1 * tx2 - ty0 * tx1 * sx2 - tx0 * sx1 * ty2) / det),
                        (float) ((sy1 * ty2 + (ty0 * sy2 + sy0 * ty1) - ty1 * sy2 - ty0 * sy1 - sy0 * ty2) / det),
                        (float) ((tx1 * sy2 + (sy0 * tx2 + tx0 * sy1) - sy1 * tx2 - tx1 * sy0 - tx0 * sy2) / det),
                        (float) ((tx1 * sy0 * ty2 + (ty0 * sy1 * tx2 + tx0 * ty1 * sy2)
                                - sy0 * ty1 * tx2 - ty0 * tx1 * sy2 - tx0 * sy1 * ty2) / det),
                        0, 0, 1});
                canvas.drawBitmap(bitmap, matrix, null);
                canvas.restore();
            }
        }
    }

    @Override
    public final void onTouchEnd() {

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event, int[] locOnScreen) {
        // Raw screen position minus the view's screen origin, divided by 10 into simulation units.
        // Touches inside the outline are ignored, and returning false leaves the event unconsumed.
        float x = (event.getRawX() - locOnScreen[0]) / 10.0f;
        float y = (event.getRawY() - locOnScreen[1]) / 10.0f;
        float[] newP = {x, y};
        if (!isInside(newP)) {
            touchPoint = newP;
        }

        return false;
    }

    @Override
    public final void onVisibilityChanged(int state) {
        // Only state 1 keeps the accelerometer running; any other value stops it.
        if (state == 1) {
            startSensor();
        } else {
            stopSensor();
        }
    }

    @Override
    public final void onResume() {
        startSensor();
    }

    @Override
    public final void onPause() {
        stopSensor();
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // An unchanged size returns early so the drop is not reset. setItem must run first so the
        // arrays exist, and pointCount must be at least 2 for xs[1].
        if (viewWidth == width && viewHeight == height)
            return;

        viewWidth = width;
        viewHeight = height;

        // The bitmap side is 40% of the shorter view side; 1080x1920 gives size 432, radius 216,
        // centre (54, 96) units and points 21.6 units from it.
        int size = (int) (Math.min(width, height) * 0.4f);
        if (bitmapHolder != null && bitmapHolder.value != null) {
            // Replaces the held bitmap with a scaled copy on each size change.
            bitmapHolder.value = Bitmap.createScaledBitmap((Bitmap) bitmapHolder.value, size, size, false);
        }
        radius = size / 2;

        double centerX = width / 20;
        double centerY = height / 20;

        for (int i = 0; i < pointCount; i++) {
            double angleRadian = 2 * i * Math.PI / pointCount * 1.0;
            xs[i] = centerX + Math.sin(angleRadian) * radius / 10;
            ys[i] = centerY + Math.cos(angleRadian) * radius / 10;
            prevXs[i] = xs[i];
            prevYs[i] = ys[i];
        }

        double dx = xs[1] - xs[0];
        double dy = ys[1] - ys[0];
        restLength = Math.sqrt(dx * dx + dy * dy);
        // Targets come from the unrelaxed circle; one relaxation then runs on it.
        targetArea = polygonArea();
        relaxShape();
    }

    @Override
    public final void release() {
        stopSensor();
        // After release, draw still simulates but renders nothing because bitmapHolder is null.
        if (bitmapHolder != null) {
            bitmapHolder.value = null;
            bitmapHolder = null;
        }
        context = null;
        waterDropItem = null;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gyroY = event.values[0];
            gyroX = event.values[1];
        }
    }

    // pulls neighbouring points towards the rest length of the edge between them
    public final void relaxShape() {
        double[] forcesX = new double[pointCount];
        double[] forcesY = new double[pointCount];

        for (int i = 0; i < pointCount; i++) {
            forcesX[i] = 0.0;
            forcesY[i] = 0.0;
        }

        // Five passes; in each, forces from every edge are summed before any point moves, so edge
        // order within a pass does not matter.
        for (int iteration = 0; iteration < 5; iteration++) {
            for (int i = 0; i < pointCount; i++) {
                int index1 = i;
                int index2 = i == pointCount - 1 ? 0 : i + 1;

                double dx = xs[index2] - xs[index1];
                double dy = ys[index2] - ys[index1];
                double distance = Math.sqrt(dx * dx + dy * dy);
                if (distance < 1e-4f) {
                    distance = 1.0;
                }
                double relativeLength = restLength / distance;
                // stress is positive when the edge is longer than rest, pulling its ends together,
                // and negative when shorter. Each end moves stiffness/2 of the excess: rest 2,
                // distance 4, stiffness 0.9 moves each end 0.9, leaving a gap of 2.2.
                double stress = 1 - relativeLength;
                forcesX[index1] += stiffness * 0.5 * dx * stress;
                forcesY[index1] += stiffness * 0.5 * dy * stress;
                forcesX[index2] -= stiffness * 0.5 * dx * stress;
                forcesY[index2] -= stiffness * 0.5 * dy * stress;
            }

            for (int j = 0; j < pointCount; j++) {
                xs[j] += forcesX[j];
                ys[j] += forcesY[j];
                forcesX[j] = 0.0;
                forcesY[j] = 0.0;
            }
        }
    }

    /**
     * Signed shoelace area of the closed outline, starting with the closing edge from the last
     * point to the first; the sign follows winding and is negative for the layout made in
     * onSizeChanged.
     */
    public final double polygonArea() {
        double area = 0.0;
        area += xs[pointCount - 1] * ys[0] - xs[0] * ys[pointCount - 1];
        for (int i = 0; i < pointCount - 1; i++) {
            area += xs[i] * ys[i + 1] - xs[i + 1] * ys[i];
        }
        area *= 0.5;
        return area;
    }

    // even-odd ray casting test against the drop outline
    public final boolean isInside(float[] xy) {
        boolean result = false;
        int j = pointCount - 1;
        for (int i = 0; i < pointCount; j = i++) {
            if (ys[i] <= xy[1] && xy[1] < ys[j] ||
                    ys[j] <= xy[1] && xy[1] < ys[i]) {
                // Counts crossings of a ray towards +x; the straddle test above ensures ys[i]
                // differs from ys[j], so this never divides by zero.
                if (xy[0] < (xs[j] - xs[i]) * (xy[1] - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
                    result = !result;
                }
            }
        }
        return result;
    }

    public final void startSensor() {
        // Registers only when an accelerometer has been assigned and no registration is active.
        if (accelerometer != null && !sensorRegistered) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorRegistered = true;
        }
    }

    public final void setItem(JalraRoItem item) {
        // item must be a WaterDropItem or the cast throws, and a resource bitmap needs context
        // set. When neither branch matches, the previous bitmapHolder is kept.
        waterDropItem = (WaterDropItem) item;
        if (waterDropItem.fromResource) {
            Resources res = context.getResources();
            bitmapHolder = new ItemSelectListener(
                    BitmapFactory.decodeResource(res, waterDropItem.resId), 9);
        } else if (waterDropItem.paths != null
                && waterDropItem.paths.length == 1) {
            bitmapHolder = new ItemSelectListener(
                    BitmapFactory.decodeFile(waterDropItem.paths[0]), 9);
        }

        // Fixed tuning of stiffness 0.9 and 4 physics passes per frame. The new arrays stay zero
        // until onSizeChanged places the points, which it does only when the size differs from the
        // last one.
        pointCount = waterDropItem.getPointCount();
        stiffness = 0.9f;
        iterations = 4;
        xs = new double[pointCount];
        ys = new double[pointCount];
        prevXs = new double[pointCount];
        prevYs = new double[pointCount];
        startSensor();
    }

    public final void stopSensor() {
        // Unregisters only while a registration is active, so repeated calls are harmless.
        if (accelerometer != null && sensorRegistered) {
            sensorManager.unregisterListener(this, accelerometer);
            sensorRegistered = false;
        }
    }
}
