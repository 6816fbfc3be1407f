/*
 * One-method callback that receives the folder list as a raw ArrayList.
 */
package loader;

import java.util.ArrayList;

/** Told when the device's pictures have been read and grouped by folder. */
public interface ImageLoadCallback {
    void onFoldersLoaded(ArrayList folders);
}
