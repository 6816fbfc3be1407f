package layout.anchor;

import android.graphics.Rect;

import side.Side;

/**
 * Moves one left or right edge, then adjusts top and bottom evenly to keep the ratio.
 */
public final class HorizontalPlacement extends Placement {
    public final Side side;

    public HorizontalPlacement(Side side) {
        super(null, side);
        this.side = side;
    }

    @Override
    public final void layoutSide(Rect bounds, float width, float height, float width2, float height2) {
        this.side.layout(bounds, width, height, height2, width2);
        float widthOffsetLeft = Side.LEFT.position;
        float heightOffsetTop = Side.TOP.position;
        float widthOffsetRight = Side.RIGHT.position;
        float heightOffsetBottom = Side.BOTTOM.position;

        float globalWidth = widthOffsetRight - widthOffsetLeft;
        float globalHeight = heightOffsetBottom - heightOffsetTop;
        // grow or shrink evenly at top and bottom to keep the ratio
        globalWidth = (globalWidth / width2 - globalHeight) / 2.0F;

        Side top = Side.TOP;
        Side bottom = Side.BOTTOM;
        top.position -= globalWidth;
        bottom.position += globalWidth;

        // When a side overflows and the moved edge isn't blocked, the overlap goes to the opposite
        // side and the moved edge is fitted to the ratio again.
        if (top.isOverflowing(bounds, height2) && !this.side.isBlocked(top, bounds, width2)) {
            globalWidth = top.getOverlap(bounds);
            bottom.setPosition(-globalWidth);
            this.side.applyMargin(width2);
        }

        if (bottom.isOverflowing(bounds, height2) && !this.side.isBlocked(bottom, bounds, width2)) {
            globalWidth = bottom.getOverlap(bounds);
            top.setPosition(-globalWidth);
            this.side.applyMargin(width2);
        }

    }
}
