/*
 * Lists nine anchors, each bound to a Placement: corners pair a vertical and a horizontal edge,
 * sides hold one edge, and CENTER holds none. Enum constants are created once, so each Placement
 * and its mutable pair is shared everywhere that anchor is used.
 */
package layout.anchor;

import rect.edge.RectEdge;

public enum Anchor {
    TOP_LEFT(new CornerPlacement(RectEdge.TOP, RectEdge.LEFT)),
    TOP_RIGHT(new CornerPlacement(RectEdge.TOP, RectEdge.RIGHT)),
    BOTTOM_LEFT(new CornerPlacement(RectEdge.BOTTOM, RectEdge.LEFT)),
    BOTTOM_RIGHT(new CornerPlacement(RectEdge.BOTTOM, RectEdge.RIGHT)),
    LEFT(new HorizontalPlacement(RectEdge.LEFT)),
    TOP(new VerticalPlacement(RectEdge.TOP)),
    RIGHT(new HorizontalPlacement(RectEdge.RIGHT)),
    BOTTOM(new VerticalPlacement(RectEdge.BOTTOM)),
    CENTER(new CenterPlacement(null, null));

    public final Placement strategy;

    Anchor(Placement strategy) {
        this.strategy = strategy;
    }
}
