/*
 * Result callback for one image request; both methods hand back the request they concern.
 */
package listener;

import app.target.LoadRequest;

/** Told when an image request ends: with the loaded resource, or with a failure. */
public interface ImageLoadListener {
    void onLoadFailed(LoadRequest request);

    void onResourceReady(Object resource, LoadRequest request);
}
