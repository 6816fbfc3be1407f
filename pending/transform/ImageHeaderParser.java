package transform;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.BufferPool;

/**
 * Reads orientation and image type from headers, with a buffer pool for temporary arrays.
 */
public interface ImageHeaderParser {
   int getOrientation(InputStream stream, BufferPool pool) throws IOException;

   ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer buffer) throws IOException;

   ImageHeaderParser$ImageType getTypeFromStream(InputStream stream) throws IOException;
}
