/*
 * Evaluates a cubic Bézier whose control points are fixed and whose end points are given on each
 * call.
 */
package interpolators;

import android.graphics.PointF;

/** A cubic Bézier path between two end points through two control points. */
public final class BezierCurve {
    public PointF firstControl;
    public PointF secondControl;
    private final PointF point = new PointF();

    public BezierCurve(PointF firstControl, PointF secondControl) {
        this.firstControl = firstControl;
        this.secondControl = secondControl;
    }

    /** The point at t (0..1) of the curve from start to end; the returned point is reused. */
    public PointF pointAt(float t, PointF start, PointF end) {
        // The four Bernstein weights sum to 1, so t 0 returns start and t 1 returns end; at t 0.5
        // they are 0.125, 0.375, 0.375 and 0.125.
        float u = 1 - t;
        float a = u * u * u;
        float b = 3 * u * u * t;
        float c = 3 * u * t * t;
        float d = t * t * t;
        point.set(a * start.x + b * firstControl.x + c * secondControl.x + d * end.x,
                a * start.y + b * firstControl.y + c * secondControl.y + d * end.y);
        return point;
    }
}
