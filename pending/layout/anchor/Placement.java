package layout.anchor;

import android.graphics.Rect;

import com.android.billingclient.api.EdgeData;

import pair.SidePair;

import side.Side;

import edge.Edge;

/**
 * Base for anchor placements; data holds the mutable pair of sides to lay out, first then second.
 */
public abstract class Placement {
    // 0 when built from Side values, 1 when built from Edge values
    public final int type;
    public final Object data;
    public final Enum first;
    public final Enum second;

    public Placement(Side first, Side second) {
        this.type = 0;
        this.first = first;
        this.second = second;
        SidePair pair = new SidePair();
        pair.first = first;
        pair.second = second;
        this.data = pair;
    }

    public Placement(Edge first, Edge second) {
        this.type = 1;
        this.first = first;
        this.second = second;
        // The pair holder is created empty here and both ends are filled just below.
        EdgeData data = new EdgeData(11, false);
        data.first = first;
        data.second = second;
        this.data = data;
    }

    /**
     * Lays out the first side, then the second, each with ratio 1.0; null entries are skipped, so
     * single-side placements lay out one side.
     */
    public void arrange(float width, float height, Rect bounds, float margin) {
        switch (type) {
            case 0:
                SidePair pair = (SidePair) data;
                Side first = (Side) pair.first;
                Side second = (Side) pair.second;
                if (first != null) {
                    first.layout(bounds, width, height, margin, 1.0F);
                }
                if (second != null) {
                    second.layout(bounds, width, height, margin, 1.0F);
                }
                break;
            default:
                EdgeData pairEdge = (EdgeData) data;
                Edge firstEdge = (Edge) pairEdge.first;
                Edge secondEdge = (Edge) pairEdge.second;
                if (firstEdge != null) {
                    firstEdge.layout(bounds, width, height, margin, 1.0F);
                }
                if (secondEdge != null) {
                    secondEdge.layout(bounds, width, height, margin, 1.0F);
                }
                break;
        }
    }

    /**
     * Subclasses place the rectangle around a point, keeping the ratio given as width2.
     */
    public abstract void layoutSide(Rect bounds, float width, float height, float width2, float height2);
}
