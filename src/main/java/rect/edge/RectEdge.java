/*
 * Tracks the four sides of a crop rectangle as shared mutable coordinates, one float per enum
 * constant. Because each constant is a singleton, every caller reads and writes the same global
 * rectangle. setFromRatio derives one side from the other three so that width over height equals
 * the ratio. clampTo limits a drag against a base Rect and a 40-unit minimum size. wouldCollide,
 * isNearEdge, snapToEdge and offsetBy let callers test and move a side against the base bounds,
 * and isOutside performs the shared bounds check.
 */
package rect.edge;

import android.graphics.Rect;

public enum RectEdge {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM;

    /**
     * Current coordinate of this side; it is not reset between uses, so every method reads
     * whatever the last caller left.
     */
    public float value;

    private RectEdge() {
    }

    /**
     * Keeps this side's opposite side fixed and moves this one so that width / height equals
     * ratio.
     */
    public final void setFromRatio(float ratio) {
        float left = LEFT.value;
        float top = TOP.value;
        float right = RIGHT.value;
        float bottom = BOTTOM.value;
        switch (this) {
            case TOP:
                value = bottom - (right - left) / ratio;
                break;
            case BOTTOM:
                value = android.support.v4.media.MathStringOutlines.C(right, left, ratio, top);
                break;
            case LEFT:
                // Example: right 300, top 0, bottom 100, ratio 2 gives left = 300 - 100 * 2 = 100,
                // so the width is 200 and the height is 100.
                value = right - (bottom - top) * ratio;
                break;
            case RIGHT:
                value = android.support.v4.media.MathStringOutlines.w(bottom, top, ratio, left);
                break;
            default:
                break;
        }
    }

    // Moves the edge towards (xLimit, yLimit); it snaps to the base rect when within minDimensionPx
    // and otherwise keeps at least 40 units from the opposite edge.
    public final void clampTo(Rect base, float xLimit, float yLimit, float minDimensionPx, float ratio) {
        float result;
        switch (this) {
            // When the drag point lies within minDimensionPx of the base border, the side snaps to
            // that border instead.
            case LEFT: {
                result = base.left;
                if (!(xLimit - result < minDimensionPx)) {
                    float right = RIGHT.value;
                    float maxX = right - 40.0f;
                    // Example: base.left 0, RIGHT 200, xLimit 170, minDimensionPx 10, ratio 1.
                    // maxX is 160, and 170 >= 160 picks 160; (200 - 170) / 1 = 30 <= 40 gives 200
                    // - 40 = 160. The result is min(170, 160, 160) = 160, keeping the width at 40.
                    result = Math.min(xLimit,
                            Math.min(xLimit >= maxX ? maxX : Float.POSITIVE_INFINITY,
                                    (right - xLimit) / ratio <= 40.0f ? right - ratio * 40.0f : Float.POSITIVE_INFINITY));
                }
                break;
            }
            case TOP: {
                result = base.top;
                if (!(yLimit - result < minDimensionPx)) {
                    float bottom = BOTTOM.value;
                    float maxY = bottom - 40.0f;
                    result = Math.min(yLimit,
                            Math.min(yLimit >= maxY ? maxY : Float.POSITIVE_INFINITY,
                                    (bottom - yLimit) * ratio <= 40.0f ? bottom - 40.0f / ratio : Float.POSITIVE_INFINITY));
                }
                break;
            }
            case RIGHT: {
                result = base.right;
                // Mirror of LEFT: max instead of min, so the side cannot come closer than 40
                // units, or 40 scaled by ratio, to LEFT.
                if (!(result - xLimit < minDimensionPx)) {
                    float left = LEFT.value;
                    float minX = left + 40.0f;
                    result = Math.max(xLimit,
                            Math.max(xLimit <= minX ? minX : Float.NEGATIVE_INFINITY,
                                    (xLimit - left) / ratio <= 40.0f ? ratio * 40.0f + left : Float.NEGATIVE_INFINITY));
                }
                break;
            }
            case BOTTOM: {
                result = base.bottom;
                if (!(result - yLimit < minDimensionPx)) {
                    float top = TOP.value;
                    float minY = top + 40.0f;
                    result = Math.max(yLimit,
                            Math.max((yLimit - top) * ratio <= 40.0f ? 40.0f / ratio + top : Float.NEGATIVE_INFINITY,
                                    yLimit <= minY ? minY : Float.NEGATIVE_INFINITY));
                }
                break;
            }
            default:
                return;
        }
        value = result;
    }

    /**
     * delta is how far edge would move if snapped to its base border; the method rebuilds the
     * rectangle with that move and with this side recomputed from ratio, then reports whether the
     * result leaves base.
     */
    public final boolean wouldCollide(RectEdge edge, Rect base, float ratio) {
        float edgeValue = edge.value;
        float targetBorder;
        switch (edge) {
            case LEFT:
                targetBorder = base.left;
                break;
            case TOP:
                targetBorder = base.top;
                break;
            case RIGHT:
                targetBorder = base.right;
                break;
            case BOTTOM:
                targetBorder = base.bottom;
                break;
            default:
                targetBorder = edgeValue;
                break;
        }
        float delta = targetBorder - edgeValue;
        switch (this) {
            case LEFT:
                if (edge.equals(TOP)) {
                    float top = base.top;
                    // The opposite side shifts by -delta, and LEFT is then derived from the height
                    // with the same formula setFromRatio uses.
                    float bottom = BOTTOM.value - delta;
                    float right = RIGHT.value;
                    return isOutside(base, top, right - (bottom - top) * ratio, bottom, right);
                }
                if (edge.equals(BOTTOM)) {
                    float bottom = base.bottom;
                    float top = TOP.value - delta;
                    float right = RIGHT.value;
                    return isOutside(base, top, right - (bottom - top) * ratio, bottom, right);
                }
                break;
            case TOP:
                if (edge.equals(LEFT)) {
                    float left = base.left;
                    float right = RIGHT.value - delta;
                    float bottom = BOTTOM.value;
                    return isOutside(base, bottom - (right - left) / ratio, left, bottom, right);
                }
                if (edge.equals(RIGHT)) {
                    float right = base.right;
                    float left = LEFT.value - delta;
                    float bottom = BOTTOM.value;
                    return isOutside(base, bottom - (right - left) / ratio, left, bottom, right);
                }
                break;
            case RIGHT:
                if (edge.equals(TOP)) {
                    float top = base.top;
                    float bottom = BOTTOM.value - delta;
                    float left = LEFT.value;
                    return isOutside(base, top, left, bottom, android.support.v4.media.MathStringOutlines.w(bottom, top, ratio, left));
                }
                if (edge.equals(BOTTOM)) {
                    float bottom = base.bottom;
                    float top = TOP.value - delta;
                    float left = LEFT.value;
                    return isOutside(base, top, left, bottom, android.support.v4.media.MathStringOutlines.w(bottom, top, ratio, left));
                }
                break;
            case BOTTOM:
                if (edge.equals(LEFT)) {
                    float left = base.left;
                    float right = RIGHT.value - delta;
                    float top = TOP.value;
                    return isOutside(base, top, left, android.support.v4.media.MathStringOutlines.C(right, left, ratio, top), right);
                }
                if (edge.equals(RIGHT)) {
                    float right = base.right;
                    float left = LEFT.value - delta;
                    float top = TOP.value;
                    return isOutside(base, top, left, android.support.v4.media.MathStringOutlines.C(right, left, ratio, top), right);
                }
                break;
            default:
                break;
        }
        // Pairs with no case above, such as a side with itself or with its opposite, always count
        // as colliding.
        return true;
    }

    /**
     * True when this side is less than d inside its base border; a side past the border gives a
     * negative distance and so also counts as near.
     */
    public final boolean isNearEdge(Rect base, float d) {
        boolean near;
        switch (this) {
            case LEFT:
                near = value - base.left < d;
                break;
            case TOP:
                near = value - base.top < d;
                break;
            case RIGHT:
                near = base.right - value < d;
                break;
            case BOTTOM:
                near = base.bottom - value < d;
                break;
            default:
                near = false;
                break;
        }
        return near;
    }

    /**
     * Moves the side with no bounds or ratio check; callers must clamp afterwards if needed.
     */
    public final void offsetBy(float d) {
        value += d;
    }

    /**
     * Returns the signed distance moved, so a caller can shift the opposite side by the same
     * amount.
     */
    public final float snapToEdge(Rect base) {
        float previous = value;
        switch (this) {
            case LEFT:
                value = base.left;
                break;
            case TOP:
                value = base.top;
                break;
            case RIGHT:
                value = base.right;
                break;
            case BOTTOM:
                value = base.bottom;
                break;
            default:
                break;
        }
        return value - previous;
    }

    /**
     * Parameters run top, left, bottom, right, not Rect's left, top, right, bottom order; touching
     * a border exactly does not count as outside.
     */
    public static boolean isOutside(Rect base, float top, float left, float bottom, float right) {
        return top < base.top || left < base.left || bottom > base.bottom || right > base.right;
    }
}
