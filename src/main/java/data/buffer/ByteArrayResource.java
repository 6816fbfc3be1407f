/*
 * Wraps a byte array as a Glide Resource whose size is the array length. The constructor runs the
 * array through a null check with an error message, and recycle does nothing, so the array is kept
 * as given.
 */
package data.buffer;

import app.model.index.DensityUtils;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        DensityUtils.requireNotNullWithMessage(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Class getResourceClass() {
        return byte[].class;
    }

    @Override
    public final Object get() {
        return this.bytes;
    }
}
