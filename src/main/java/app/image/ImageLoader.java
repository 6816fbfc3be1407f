/*
 * Whatever thread constructs it, the handler is bound to the main looper, never to the
 * constructing thread's looper.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread: loaders working in the background post their results through it
 * so that the views are updated on the UI thread.
 */
public class ImageLoader extends Handler {
    public ImageLoader() {
        super(Looper.getMainLooper());
    }
}
