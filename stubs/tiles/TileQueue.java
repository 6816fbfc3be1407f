// Replacement of the platform photos library's tile queue (R8 package tiles): a stack of tiles
// linked through Tile.next, starting at head.
package tiles;

public class TileQueue {

    public Object head;

    public void push(Tile tile) {
        tile.next = (Tile) head;
        head = tile;
    }

    public Tile pop() {
        Tile tile = (Tile) head;
        if (tile != null) {
            head = tile.next;
            tile.next = null;
        }
        return tile;
    }
}
