/*
 * One-method callback for the finished picture scan; folders arrives as a raw ArrayList.
 */
package imageload;

import java.util.ArrayList;

/** Told when the device's pictures have been read, grouped by folder. */
public interface ImageListCallback {
    void onImagesLoaded(ArrayList folders);
}
