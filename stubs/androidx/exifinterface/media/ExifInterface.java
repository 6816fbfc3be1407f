// Replacement of androidx.exifinterface's ExifInterface for Glide's ExifInterfaceImageHeaderParser: reads the EXIF
// tags of an image stream through the platform's android.media.ExifInterface, and the rotation they ask for.
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }

    /** The clockwise rotation in degrees that the orientation tag asks for; 0 without one. */
    public int getRotationDegrees() {
        switch (exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, 1)) {
            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
            case android.media.ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
            case android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case android.media.ExifInterface.ORIENTATION_ROTATE_270:
            case android.media.ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
