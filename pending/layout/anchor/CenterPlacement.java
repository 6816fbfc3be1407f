package layout.anchor;

import android.graphics.Rect;

import side.Side;

/**
 * Moves all four sides so the rectangle's center lands on the given point, then pulls it back
 * inside bounds.
 */
public final class CenterPlacement extends Placement {
    public CenterPlacement(Side horizontal, Side vertical) {
        super(horizontal, vertical);
    }

    @Override
    public final void layoutSide(Rect bounds, float width, float height, float width2, float height2) {
        arrange(width, height, bounds, height2);
    }

    @Override
    public final void arrange(float width, float height, Rect bounds, float height2) {
        Side left = Side.LEFT;
        float widthOffset = left.position;

        Side top = Side.TOP;
        float heightOffset = top.position;

        Side right = Side.RIGHT;
        float widthOffset2 = right.position;

        Side bottom = Side.BOTTOM;
        float heightOffset2 = bottom.position;

        // shift all sides so the center moves to the given point
        widthOffset = width - (widthOffset + widthOffset2) / 2.0F;
        heightOffset = height - (heightOffset + heightOffset2) / 2.0F;
        left.setPosition(widthOffset);
        top.setPosition(heightOffset);
        right.setPosition(widthOffset);
        bottom.setPosition(heightOffset);
        // Only one side per axis is corrected; if both overflow, the left or top wins.
        if (left.isOverflowing(bounds, height2)) {
            right.setPosition(left.getOverlap(bounds));
        } else if (right.isOverflowing(bounds, height2)) {
            left.setPosition(right.getOverlap(bounds));
        }

        if (top.isOverflowing(bounds, height2)) {
            bottom.setPosition(top.getOverlap(bounds));
        } else if (bottom.isOverflowing(bounds, height2)) {
            top.setPosition(bottom.getOverlap(bounds));
        }

    }
}
