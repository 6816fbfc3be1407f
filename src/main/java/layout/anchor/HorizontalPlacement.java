/*
 * Handles a left or right anchor. The side is clamped to the point, then top and bottom move by
 * equal and opposite amounts until the height equals width divided by width2. Either of them may
 * then snap to the bounds, after which the side is set again from the ratio.
 */
package layout.anchor;

import android.graphics.Rect;

import rect.edge.RectEdge;

public final class HorizontalPlacement extends Placement {
    public final RectEdge side;

    public HorizontalPlacement(RectEdge side) {
        super(null, side);
        this.side = side;
    }

    @Override
    public final void layoutSide(Rect bounds, float width, float height, float width2, float height2) {
        this.side.clampTo(bounds, width, height, height2, width2);
        float widthOffsetLeft = RectEdge.LEFT.value;
        float heightOffsetTop = RectEdge.TOP.value;
        float widthOffsetRight = RectEdge.RIGHT.value;
        float heightOffsetBottom = RectEdge.BOTTOM.value;

        float globalWidth = widthOffsetRight - widthOffsetLeft;
        float globalHeight = heightOffsetBottom - heightOffsetTop;
        // grow or shrink evenly at top and bottom to keep the ratio
        globalWidth = (globalWidth / width2 - globalHeight) / 2.0F;

        RectEdge top = RectEdge.TOP;
        RectEdge bottom = RectEdge.BOTTOM;
        top.value -= globalWidth;
        bottom.value += globalWidth;

        if (top.isNearEdge(bounds, height2) && !this.side.wouldCollide(top, bounds, width2)) {
            globalWidth = top.snapToEdge(bounds);
            bottom.offsetBy(-globalWidth);
            this.side.setFromRatio(width2);
        }

        // This is not an else: after a top snap the bottom is still tested.
        if (bottom.isNearEdge(bounds, height2) && !this.side.wouldCollide(bottom, bounds, width2)) {
            globalWidth = bottom.snapToEdge(bounds);
            top.offsetBy(-globalWidth);
            this.side.setFromRatio(width2);
        }

    }
}
