package app.view.widget;

import android.graphics.RectF;

/**
 * Mutable holder of a rectangle, a visibility flag and an x, y position.
 */
public final class BoundsInfo {
    public RectF bounds;
    public boolean visible;
    public float posX;
    public float posY;
}
