/*
 * A Glide rewinder factory for ByteBuffer data. build casts its argument to ByteBuffer, so any
 * other type throws ClassCastException, and wraps it in a ByteBufferRewinder.
 */
package data.buffer;

import com.bumptech.glide.load.resource.bytes.ByteBufferRewinder;
import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements DataRewinder.Factory {

    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final DataRewinder build(Object data) {
        ByteBuffer buffer = (ByteBuffer) data;
        return new ByteBufferRewinder(buffer);
    }
}
