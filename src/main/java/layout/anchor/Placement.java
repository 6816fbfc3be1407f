/*
 * Base for the anchor placements. Each one holds two edges, either of which may be null, both in
 * the final fields first and second and in a mutable EdgeData pair kept in data. Subclasses
 * implement layoutSide. arrange clamps each non-null edge of the pair to the point with a ratio of
 * 1, and CenterPlacement overrides it.
 */
package layout.anchor;

import android.graphics.Rect;

import com.android.billingclient.api.EdgeData;

import rect.edge.RectEdge;

public abstract class Placement {
    // 0 when built from Side values, 1 when built from Edge values
    public final int type;
    /**
     * Mutable pair read by arrange; CornerPlacement reorders it, while first and second keep the
     * order they were built with.
     */
    public final Object data;
    public final Enum first;
    public final Enum second;

    public Placement(RectEdge first, RectEdge second) {
        this.type = 0;
        this.first = first;
        this.second = second;
        EdgeData pair = new EdgeData(11, false);
        pair.first = first;
        pair.second = second;
        this.data = pair;
    }

    // The edge form (type 1); RectEdge arguments pick the constructor above.
    public Placement(Enum first, Enum second) {
        this.type = 1;
        this.first = first;
        this.second = second;
        EdgeData data = new EdgeData(11, false);
        data.first = first;
        data.second = second;
        this.data = data;
    }

    public void arrange(float width, float height, Rect bounds, float margin) {
        // Either type clamps pair.first and then pair.second, skipping a null edge;
        // HorizontalPlacement's first edge and VerticalPlacement's second edge are null.
        switch (type) {
            case 0:
                EdgeData pair = (EdgeData) data;
                RectEdge first = (RectEdge) pair.first;
                RectEdge second = (RectEdge) pair.second;
                if (first != null) {
                    first.clampTo(bounds, width, height, margin, 1.0F);
                }
                if (second != null) {
                    second.clampTo(bounds, width, height, margin, 1.0F);
                }
                break;
            default:
                EdgeData pairEdge = (EdgeData) data;
                RectEdge firstEdge = (RectEdge) pairEdge.first;
                RectEdge secondEdge = (RectEdge) pairEdge.second;
                if (firstEdge != null) {
                    firstEdge.clampTo(bounds, width, height, margin, 1.0F);
                }
                if (secondEdge != null) {
                    secondEdge.clampTo(bounds, width, height, margin, 1.0F);
                }
                break;
        }
    }

    /**
     * Subclasses treat width and height as the target point, width2 as the width-to-height ratio
     * and height2 as the margin given to clampTo and isNearEdge.
     */
    public abstract void layoutSide(Rect bounds, float width, float height, float width2, float height2);
}
