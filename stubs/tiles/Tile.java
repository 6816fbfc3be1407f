// Replacement of the platform photos library's tile (R8 package tiles): one square piece of the
// image at one zoom level (x, y in full-size pixels, level = log2 of the sample size), its decoded
// bitmap, and the next tile in a TileQueue.
package tiles;

import android.graphics.Bitmap;

public class Tile {

    public int x;
    public int y;
    public int level;
    public Bitmap bitmap;
    public Tile next;

    /** Forgets where the tile was, so it can be reused for another piece. */
    public void reset() {
        x = 0;
        y = 0;
        level = 0;
        next = null;
    }

    public void freeBitmap() {
        bitmap.recycle();
        bitmap = null;
    }
}
