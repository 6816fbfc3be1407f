package layout.anchor;

import side.Side;

/**
 * Each anchor carries the placement strategy used to fit a rectangle relative to that side, corner
 * or center.
 */
public enum Anchor {
    TOP_LEFT(new CornerPlacement(Side.TOP, Side.LEFT)),
    TOP_RIGHT(new CornerPlacement(Side.TOP, Side.RIGHT)),
    BOTTOM_LEFT(new CornerPlacement(Side.BOTTOM, Side.LEFT)),
    BOTTOM_RIGHT(new CornerPlacement(Side.BOTTOM, Side.RIGHT)),
    LEFT(new HorizontalPlacement(Side.LEFT)),
    TOP(new VerticalPlacement(Side.TOP)),
    RIGHT(new HorizontalPlacement(Side.RIGHT)),
    BOTTOM(new VerticalPlacement(Side.BOTTOM)),
    /**
     * CENTER passes null sides; its placement overrides arrange and reads the Side constants
     * directly.
     */
    CENTER(new CenterPlacement(null, null));

    public final Placement strategy;

    Anchor(Placement strategy) {
        this.strategy = strategy;
    }
}
