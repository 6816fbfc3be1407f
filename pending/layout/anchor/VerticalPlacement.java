package layout.anchor;

import android.graphics.Rect;

import side.Side;

/**
 * Moves one top or bottom edge, then adjusts left and right evenly to keep the ratio.
 */
public final class VerticalPlacement extends Placement {
    public final Side side;

    public VerticalPlacement(Side side) {
        super(side, null);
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
        // widen or narrow evenly on both sides to keep the ratio
        globalHeight = (globalHeight * width2 - globalWidth) / 2.0F;

        Side left = Side.LEFT;
        Side right = Side.RIGHT;
        left.position -= globalHeight;
        right.position += globalHeight;

        // When a side overflows and the moved edge isn't blocked, the overlap goes to the opposite
        // side and the moved edge is fitted to the ratio again.
        if (left.isOverflowing(bounds, height2) && !this.side.isBlocked(left, bounds, width2)) {
            globalHeight = left.getOverlap(bounds);
            right.setPosition(-globalHeight);
            this.side.applyMargin(width2);
        }

        if (right.isOverflowing(bounds, height2) && !this.side.isBlocked(right, bounds, width2)) {
            globalHeight = right.getOverlap(bounds);
            left.setPosition(-globalHeight);
            this.side.applyMargin(width2);
        }

    }
}
