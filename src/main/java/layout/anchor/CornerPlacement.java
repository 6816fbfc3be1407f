/*
 * Handles a corner anchor. It works out the size the rectangle would have with that corner at the
 * given point, and clamps the corner's horizontal or vertical edge first depending on that size.
 * It then sets the other edge from the ratio width2 and snaps it when it comes near the bounds.
 */
package layout.anchor;

import android.graphics.Rect;

import com.android.billingclient.api.EdgeData;

import rect.edge.RectEdge;

public final class CornerPlacement extends Placement {
    public CornerPlacement(RectEdge vertical, RectEdge horizontal) {
        super(vertical, horizontal);
    }

    @Override
    public final void layoutSide(Rect bounds, float width, float height, float width2, float height3) {
        RectEdge side = (RectEdge) this.second;
        float widthOffsetSecond = side == RectEdge.LEFT ? width : RectEdge.LEFT.value;

        RectEdge vertical = (RectEdge) this.first;
        float heightOffsetThird = vertical == RectEdge.TOP ? height : RectEdge.TOP.value;

        float widthOffset = side == RectEdge.RIGHT ? width : RectEdge.RIGHT.value;
        float globalWidth = widthOffset - widthOffsetSecond;

        float heightOffset = vertical == RectEdge.BOTTOM ? height : RectEdge.BOTTOM.value;
        float globalHeight = heightOffset - heightOffsetThird;
        // With edges spanning 0 to 100 on both axes, a top-left corner moved to (20, 40) gives 80
        // by 60, a ratio of about 1.33; against a width2 of 1 the horizontal edge goes first. A
        // zero height gives an infinite or NaN ratio, and NaN compares false and takes the else
        // branch.
        float totalV = globalWidth / globalHeight;

        // the side laid out first depends on the current ratio
        EdgeData pair = (EdgeData) this.data;
        // The order is written into the shared data pair, so a later Placement.arrange on this
        // placement clamps in the same order.
        if (totalV > width2) {
            pair.first = side;
            pair.second = vertical;
        } else {
            pair.first = vertical;
            pair.second = side;
        }

        RectEdge primary = (RectEdge) pair.first;
        RectEdge secondary = (RectEdge) pair.second;

        primary.clampTo(bounds, width, height, height3, width2);
        secondary.setFromRatio(width2);

        if (secondary.isNearEdge(bounds, height3)) {
            secondary.snapToEdge(bounds);
            primary.setFromRatio(width2);
        }

    }
}
