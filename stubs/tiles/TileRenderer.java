// Replacement of the platform photos library's tiled image renderer (R8 package tiles): it cuts a
// large image into 512-pixel tiles, decodes the tiles that the view shows at the current zoom on its
// decoder thread (BitmapRegionDecoder, sampled down when zoomed out) and draws them.
package tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.LongSparseArray;
import android.view.View;

import androidx.core.util.Pools;

public class TileRenderer {

    public static final int TILE_SIZE = 512;
    public static final Pools.SynchronizedPool<Tile> tilePool = new Pools.SynchronizedPool<>(64);

    public final Object queueLock = new Object();
    public final TileQueue pendingQueue = new TileQueue();
    public final TileQueue loadingQueue = new TileQueue();
    public final TileQueue recycledQueue = new TileQueue();
    public final LongSparseArray<Tile> activeTiles = new LongSparseArray<>();
    /** Tiles in use, in tile units at the current level. */
    public final Rect tileRange = new Rect();
    public boolean needsLayout = true;
    public Thread decoderThread;

    private final View mView;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private BitmapRegionDecoder mDecoder;
    private int mLevel;

    public TileRenderer(View view) {
        mView = view;
    }

    /** Shows a new image. */
    public void setSource(BitmapRegionDecoder decoder) {
        synchronized (queueLock) {
            mDecoder = decoder;
            pendingQueue.head = null;
            for (int i = 0; i < activeTiles.size(); i++) {
                if (activeTiles.valueAt(i) != loadingQueue.head) {
                    recycledQueue.push(activeTiles.valueAt(i));
                }
            }
            activeTiles.clear();
            tileRange.set(0, 0, 0, 0);
            needsLayout = true;
        }
        if (decoderThread == null || !decoderThread.isAlive()) {
            decoderThread = new Thread(this::decodeLoop, "TileDecoder");
            decoderThread.start();
        }
    }

    private static long key(int x, int y, int level) {
        return ((long) level << 48) | ((long) x << 24) | y;
    }

    /** Asks for the tiles covering visible (image pixels) at scale (view pixels per image pixel). */
    public void layout(RectF visible, float scale) {
        synchronized (queueLock) {
            if (mDecoder == null) {
                return;
            }
            int level = Math.max(0, (int) Math.floor(Math.log(1 / scale) / Math.log(2)));
            int size = TILE_SIZE << level;
            Rect range = new Rect((int) Math.max(0, visible.left) / size, (int) Math.max(0, visible.top) / size,
                    (int) Math.min(mDecoder.getWidth() - 1, visible.right) / size + 1,
                    (int) Math.min(mDecoder.getHeight() - 1, visible.bottom) / size + 1);
            if (!needsLayout && level == mLevel && range.equals(tileRange)) {
                return;
            }
            needsLayout = false;
            mLevel = level;
            tileRange.set(range);
            Tile loading = (Tile) loadingQueue.head;
            for (int i = activeTiles.size() - 1; i >= 0; i--) {
                Tile tile = activeTiles.valueAt(i);
                if (tile.level != level || !range.contains(tile.x / size, tile.y / size)) {
                    activeTiles.removeAt(i);
                    // A tile being decoded is recycled by the decoder once it is done.
                    if (tile != loading) {
                        recycledQueue.push(tile);
                    }
                }
            }
            for (int ty = range.top; ty < range.bottom; ty++) {
                for (int tx = range.left; tx < range.right; tx++) {
                    long k = key(tx * size, ty * size, level);
                    if (activeTiles.get(k) == null) {
                        Tile tile = tilePool.acquire();
                        if (tile == null) {
                            tile = new Tile();
                        }
                        tile.x = tx * size;
                        tile.y = ty * size;
                        tile.level = level;
                        activeTiles.put(k, tile);
                    }
                }
            }
            // The pending queue is rebuilt from the tiles still wanted and not yet decoded.
            pendingQueue.head = null;
            for (int i = 0; i < activeTiles.size(); i++) {
                Tile tile = activeTiles.valueAt(i);
                if (tile.bitmap == null && tile != loading) {
                    pendingQueue.push(tile);
                }
            }
            queueLock.notifyAll();
        }
    }

    private void decodeLoop() {
        while (!Thread.currentThread().isInterrupted()) {
            Tile tile;
            BitmapRegionDecoder decoder;
            synchronized (queueLock) {
                Tile old;
                while ((old = recycledQueue.pop()) != null) {
                    if (old.bitmap != null) {
                        old.freeBitmap();
                    }
                    old.reset();
                    tilePool.release(old);
                }
                while ((tile = pendingQueue.pop()) == null) {
                    try {
                        queueLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                loadingQueue.push(tile);
                decoder = mDecoder;
            }
            int size = TILE_SIZE << tile.level;
            Rect region = new Rect(tile.x, tile.y, Math.min(tile.x + size, decoder.getWidth()),
                    Math.min(tile.y + size, decoder.getHeight()));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1 << tile.level;
            Bitmap bitmap = region.isEmpty() ? null : decoder.decodeRegion(region, options);
            synchronized (queueLock) {
                loadingQueue.pop();
                tile.bitmap = bitmap;
                if (activeTiles.get(key(tile.x, tile.y, tile.level)) != tile) {
                    recycledQueue.push(tile);
                }
            }
            mView.postInvalidate();
        }
    }

    /** Draws the decoded tiles; canvas is in image pixels. */
    public void draw(Canvas canvas) {
        synchronized (queueLock) {
            for (int i = 0; i < activeTiles.size(); i++) {
                Tile tile = activeTiles.valueAt(i);
                if (tile.bitmap != null) {
                    int size = TILE_SIZE << tile.level;
                    canvas.drawBitmap(tile.bitmap, null, new RectF(tile.x, tile.y,
                            tile.x + Math.min(size, tile.bitmap.getWidth() << tile.level),
                            tile.y + Math.min(size, tile.bitmap.getHeight() << tile.level)), mPaint);
                }
            }
        }
    }
}
