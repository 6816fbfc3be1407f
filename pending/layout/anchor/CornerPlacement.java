package layout.anchor;

import android.graphics.Rect;

import side.Side;

import pair.SidePair;

/**
 * Corner placement; the dragged corner is set to the point and the opposite corner stays fixed.
 */
public final class CornerPlacement extends Placement {
    public CornerPlacement(Side vertical, Side horizontal) {
        super(vertical, horizontal);
    }

    @Override
    public final void layoutSide(Rect bounds, float width, float height, float width2, float height3) {
        Side side = (Side) this.second;
        float widthOffsetSecond = side == Side.LEFT ? width : Side.LEFT.position;

        Side vertical = (Side) this.first;
        float heightOffsetThird = vertical == Side.TOP ? height : Side.TOP.position;

        float widthOffset = side == Side.RIGHT ? width : Side.RIGHT.position;
        float globalWidth = widthOffset - widthOffsetSecond;

        float heightOffset = vertical == Side.BOTTOM ? height : Side.BOTTOM.position;
        float globalHeight = heightOffset - heightOffsetThird;
        // Current width over height, compared with the target ratio width2.
        float totalV = globalWidth / globalHeight;

        // the side laid out first depends on the current ratio
        SidePair pair = (SidePair) this.data;
        // If wider than the target ratio the horizontal side leads; otherwise the vertical side
        // leads, so the limiting dimension is fixed first.
        if (totalV > width2) {
            pair.first = side;
            pair.second = vertical;
        } else {
            pair.first = vertical;
            pair.second = side;
        }

        Side primary = (Side) pair.first;
        Side secondary = (Side) pair.second;

        primary.layout(bounds, width, height, height3, width2);
        // The secondary side is resized from the primary to keep the ratio.
        secondary.applyMargin(width2);

        // If that pushes the secondary side out of bounds, the primary side is resized back to
        // fit.
        if (secondary.isOverflowing(bounds, height3)) {
            secondary.getOverlap(bounds);
            primary.applyMargin(width2);
        }

    }
}
