/*
 * Contract for reading an image's type from a ByteBuffer or an InputStream, and its orientation
 * from a stream with a Glide ArrayPool supplied.
 */
package transform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ImageHeaderParser {
   int getOrientation(InputStream stream, ArrayPool pool) throws IOException;

   com.bumptech.glide.load.ImageHeaderParser.ImageType getTypeFromBuffer(ByteBuffer buffer) throws IOException;

   com.bumptech.glide.load.ImageHeaderParser.ImageType getTypeFromStream(InputStream stream) throws IOException;
}
