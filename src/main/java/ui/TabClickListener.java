/*
 * Wraps a raw input stream in a buffered stream that borrows its byte arrays from the given pool,
 * and marks position zero so that every later reader can reset to the start.
 */
package ui;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/**
 * Holds an image stream wrapped for rewinding, marked at its start so header parsers and the
 * decoder can each read it from the first byte.
 */
public final class TabClickListener {
    public final RecyclableBufferedInputStream bufferedStream;

    public TabClickListener(InputStream is, ArrayPool arrayPool) {
        bufferedStream = new RecyclableBufferedInputStream(is, arrayPool);
        // 5 MiB covers every header parser's read, as in DensityUtils.getImageOrientation.
        bufferedStream.mark(5242880);
    }
}
