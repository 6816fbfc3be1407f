/*
 * Immutable int pair; BorderTypeAdapter uses row as an image resource and column as the
 * border-type value.
 */
package lighteffect;

public final class GridCell {
    public final int row;
    public final int column;

    public GridCell(int r, int c) {
        row = r;
        column = c;
    }
}
