package app.util4;

import android.graphics.Path;

public final class SvgArcConverter
{
    public char command;
    public float[] points;

    /**
     * Appends cubics that approximate an elliptical arc from (x1,y1) to (x2,y2). Only cubicTo is
     * issued, so the path must already be at (x1,y1). isReversed and isSweeps together choose one
     * of the two possible centers. rx and ry must be nonzero.
     */
    public static void arcToCubics(Path path, float x1, float y1, float x2, float y2, float rx, float ry, float angle, boolean isReversed, boolean isSweeps)
    {
        //Step 1: unrotate by 'angle'
        final double angleRad = Math.toRadians(angle);
        final double cosAngle = Math.cos(angleRad);
        final double sinAngle = Math.sin(angleRad);
        // Dividing by the radii turns the ellipse into a unit circle.
        final double dx2 = (x1 * cosAngle + y1 * sinAngle) / rx;
        final double dy2 = (-x1 * sinAngle + y1 * cosAngle) / ry;
        final double x2_ = (x2 * cosAngle + y2 * sinAngle) / rx;
        final double y2_ = (-x2 * sinAngle + y2 * cosAngle) / ry;

        //Step 2: difference between the unrotated points
        final double xDiff = (dx2 - x2_);
        final double yDiff = (dy2 - y2_);

        //Find the middle point between the new points
        final double cx2_ = (dx2 + x2_) / 2;
        final double cy2_ = (dy2 + y2_) / 2;

        //Magnitude squared of the difference between the points
        final double dMagSq2 = xDiff * xDiff + yDiff * yDiff;

        //Identical end points: no arc to draw
        if (dMagSq2==0)
        {
            return;
        }

        // Negative m means the chord is longer than the unit diameter 2, so no circle fits. For
        // example, chord 4 gives 1/16 − 1/4 < 0.
        final double m = (1 / dMagSq2 - 0.25);

        //Radii too small: scale them up and retry
        if (m<0)
        {
            // Scaling by d/1.99999 shrinks the chord to 1.99999, so the retry gets an m just above
            // 0.
            float scale = (float)(Math.sqrt(dMagSq2) / 1.99999);
            arcToCubics(path, x1, y1, x2, y2, rx*scale, ry*scale, angle, isReversed, isSweeps);
            return;
        }

        //Difference between the unrotated center point and the final one
        final double m2 = Math.sqrt(m);
        final double dx3 = m2 * xDiff;
        final double dy3 = m2 * yDiff;

        double cx2,cy2;

        if (isReversed==isSweeps)
        {
            cx2 = cx2_ - dy3;
            cy2 = cy2_ + dx3;
        }
        else
        {
            cx2 = cx2_ + dy3;
            cy2 = cy2_ - dx3;
        }

        double a1 = Math.atan2((dy2 - cy2), (dx2 - cx2));
        final double a2 = Math.atan2((y2_ - cy2), (x2_ - cx2));

        double a = a2 - a1;

        //Set 'a' to be positive when sweeping and negative otherwise
        if ((isSweeps)!=(a>=0))
        {
            a = (a>0) ? (a-2*Math.PI) : (a+2*Math.PI);
        }

        //Transform back to before rotation by angle
        final double cx = cx2 * rx;
        final double cy = cy2 * ry;

        // The ellipse center, back in the original coordinates.
        final double rxScaled = cx * cosAngle - cy * sinAngle;
        final double ryScaled = cx * sinAngle + cy * cosAngle;

        // About one cubic per 45°. For example, a = 1.7π gives ceil(6.8) = 7. For negative a, the
        // magnitude is used, so −6.8 also gives 7. If a = 0, nothing is drawn.
        final int numLines = (int) Math.ceil(4 * Math.abs(a) / Math.PI);

        double u1 = -rx * cosAngle * Math.sin(a1) - ry * sinAngle * Math.cos(a1);
        double v1 = -rx * sinAngle * Math.sin(a1) + ry * cosAngle * Math.cos(a1);
        final double aIncr = a/numLines;

        //Current point, kept in double precision between segments
        double curX = x1;
        double curY = y1;

        for (int i=0; i<numLines; i++)
        {
            final double a2_ = a1+aIncr;
            final double x4 = rx * cosAngle * Math.cos(a2_) + rxScaled - ry * sinAngle * Math.sin(a2_);
            final double y4 = ry * cosAngle * Math.sin(a2_) + (rx * sinAngle * Math.cos(a2_) + ryScaled);
            final double u2 = -rx * cosAngle * Math.sin(a2_) - ry * sinAngle * Math.cos(a2_);
            final double v2 = -rx * sinAngle * Math.sin(a2_) + ry * cosAngle * Math.cos(a2_);
            final double k = Math.tan((a2_ - a1) / 2);
            // Control-point distance along the tangents u,v for a segment spanning aIncr.
            final double t = (Math.sqrt(3*k*k+4)-1) * Math.sin(a2_ - a1) / 3;

            path.cubicTo((float)(u1*t + curX), (float)(v1*t + curY),
                          (float)(x4 - t*u2), (float)(y4 - t*v2),
                          (float)x4, (float)y4);

            curX = x4;
            curY = y4;
            a1 = a2_;
            u1 = u2;
            v1 = v2;
        }
    }
}
