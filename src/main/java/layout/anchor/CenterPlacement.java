/*
 * Moves the whole rectangle held in the four shared RectEdge constants so its midpoint lands on
 * the given point, then lets it snap to the bounds. layoutSide forwards the point, bounds and
 * margin to arrange, which gives opposite edges the same offset and, on each axis, snaps at most
 * one edge.
 */
package layout.anchor;

import android.graphics.Rect;

import rect.edge.RectEdge;

public final class CenterPlacement extends Placement {
    public CenterPlacement(RectEdge horizontal, RectEdge vertical) {
        super(horizontal, vertical);
    }

    @Override
    public final void layoutSide(Rect bounds, float width, float height, float width2, float height2) {
        arrange(width, height, bounds, height2);
    }

    @Override
    public final void arrange(float width, float height, Rect bounds, float height2) {
        RectEdge left = RectEdge.LEFT;
        float widthOffset = left.value;

        RectEdge top = RectEdge.TOP;
        float heightOffset = top.value;

        RectEdge right = RectEdge.RIGHT;
        float widthOffset2 = right.value;

        RectEdge bottom = RectEdge.BOTTOM;
        float heightOffset2 = bottom.value;

        // shift all sides so the center moves to the given point
        widthOffset = width - (widthOffset + widthOffset2) / 2.0F;
        heightOffset = height - (heightOffset + heightOffset2) / 2.0F;
        // With left at 10 and right at 50 the midpoint is 30, so a target x of 100 gives an offset
        // of 70 for both horizontal edges; the vertical offset is found the same way.
        left.offsetBy(widthOffset);
        top.offsetBy(heightOffset);
        right.offsetBy(widthOffset);
        bottom.offsetBy(heightOffset);
        // Only one edge per axis is snapped; the value its snapToEdge returns is passed to the
        // opposite edge's offsetBy.
        if (left.isNearEdge(bounds, height2)) {
            right.offsetBy(left.snapToEdge(bounds));
        } else if (right.isNearEdge(bounds, height2)) {
            left.offsetBy(right.snapToEdge(bounds));
        }

        if (top.isNearEdge(bounds, height2)) {
            bottom.offsetBy(top.snapToEdge(bounds));
        } else if (bottom.isNearEdge(bounds, height2)) {
            top.offsetBy(bottom.snapToEdge(bounds));
        }

    }
}
