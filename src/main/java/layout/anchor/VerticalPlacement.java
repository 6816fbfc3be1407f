/*
 * Handles a top or bottom anchor. The side is clamped to the point, then left and right move by
 * equal and opposite amounts until the width equals the height times width2. Either of them may
 * then snap to the bounds, after which the side is set again from the ratio.
 */
package layout.anchor;

import android.graphics.Rect;

import rect.edge.RectEdge;

public final class VerticalPlacement extends Placement {
    public final RectEdge side;

    public VerticalPlacement(RectEdge side) {
        super(side, null);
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
        // widen or narrow evenly on both sides to keep the ratio
        globalHeight = (globalHeight * width2 - globalWidth) / 2.0F;

        RectEdge left = RectEdge.LEFT;
        RectEdge right = RectEdge.RIGHT;
        left.value -= globalHeight;
        right.value += globalHeight;

        if (left.isNearEdge(bounds, height2) && !this.side.wouldCollide(left, bounds, width2)) {
            globalHeight = left.snapToEdge(bounds);
            right.offsetBy(-globalHeight);
            this.side.setFromRatio(width2);
        }

        // This is not an else: after a left snap the right edge is still tested.
        if (right.isNearEdge(bounds, height2) && !this.side.wouldCollide(right, bounds, width2)) {
            globalHeight = right.snapToEdge(bounds);
            left.offsetBy(-globalHeight);
            this.side.setFromRatio(width2);
        }

    }
}
