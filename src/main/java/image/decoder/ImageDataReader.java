/*
 * Lets a decoder read one source in order: image type and orientation from the header, then
 * updateLength, then the bitmap with the caller's options.
 */
package image.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * One image source that can be read several times: header facts first, then the bitmap.
 */
public interface ImageDataReader {
    /**
     * Decoding comes last, after updateLength, and uses whatever BitmapFactory options the caller
     * set.
     */
    Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

    ImageHeaderParser.ImageType getImageType() throws IOException;

    int getOrientation() throws IOException;

    /**
     * Called once the header reads are done, so the rewind limit can be fixed before decoding.
     */
    void updateLength();
}
