package data.buffer;

import data.ByteBufferData;

import java.nio.ByteBuffer;

import app.billing.MessageCallback;
import load.NameComparator;

/**
 * Registers ByteBuffer as the data class and wraps each buffer in ByteBufferData.
 */
public final class ByteBufferConverter implements MessageCallback {

    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final NameComparator toResource(Object data) {
        ByteBuffer buffer = (ByteBuffer) data;
        return new ByteBufferData(buffer);
    }
}
