// Replacement of androidx.core.graphics.PathParser.PathDataNode (R8-renamed svgpath.ParseEvent): one command of
// an SVG path with its numbers; arcs are drawn with the app's own arc converter.
package svgpath;

import android.graphics.Path;

import app.util4.SvgArcConverter;

public class ParseEvent {
    /** The command letter (M, l, c, a, z ...). */
    public char cmd;
    /** The numbers that follow the command. */
    public float[] fValues;

    /** Appends an elliptical arc from (x0,y0) to (x1,y1) with radii a, b turned by theta degrees. */
    public static void drawArc(Path p, float x0, float y0, float x1, float y1, float a, float b, float theta,
            boolean isMoreThanHalf, boolean isPositiveArc) {
        SvgArcConverter.arcToCubics(p, x0, y0, x1, y1, a, b, theta, isMoreThanHalf, isPositiveArc);
    }
}
