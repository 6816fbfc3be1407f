package app.freestyle.widget;

/**
 * Class to hold the cell position
 */
public final class CellPosition {
    /**
     * Pixel offsets; CircleShape measures them from the circle center, so they can be negative.
     */
    public final float x, y;

    public CellPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
