/*
 * Runs one preview load on AsyncTask's threads. doInBackground takes a mutable bitmap of the right
 * size out of the loader's mUnusedBitmaps pool, then decodes the cached preview into it or draws a
 * new one. onPostExecute shows the result in the target view, which is held weakly so the task
 * does not keep a discarded view alive. Newly drawn previews are written to the database on the
 * model's worker thread. The pool is shared with every other task, and this code touches it only
 * while holding its lock.
 */
package com.gallerio.launcher;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads one widget preview off the main thread: from the cache when it is there, else drawn anew
 * (and then cached on the worker). A cancelled task gives its bitmap back to the loader's pool.
 */
public class WidgetPreviewLoader$PreviewLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final WidgetPreviewLoader this$0;
    final WidgetPreviewLoader loader;
    final WidgetPreviewLoader.WidgetCacheKey mKey;
    final int mWidth;
    final int mHeight;
    /**
     * A weak reference, so a view dropped while the load runs can be collected; onPostExecute then
     * shows nothing.
     */
    private final WeakReference<ImageView> mTarget;
    /** Versions of the package when the preview was drawn anew; null when it came from the cache. */
    long[] mVersions;
    /** The bitmap shown now, given back to the pool when the view shows another preview. */
    Bitmap mBitmapToRecycle;

    WidgetPreviewLoader$PreviewLoadTask(WidgetPreviewLoader loader, WidgetPreviewLoader.WidgetCacheKey key,
            int width, int height, ImageView target) {
        this.this$0 = loader;
        this.loader = loader;
        mKey = key;
        mWidth = width;
        mHeight = height;
        mTarget = new WeakReference<>(target);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap unused = null;
        // The matching bitmap is removed while the lock is held, so no other task can pick the
        // same one.
        synchronized (loader.mUnusedBitmaps) {
            for (Bitmap b : loader.mUnusedBitmaps) {
                // Only mutable bitmaps of exactly mWidth by mHeight qualify, because decoding and
                // drawing write into them in place.
                if (b != null && b.isMutable() && b.getWidth() == mWidth && b.getHeight() == mHeight) {
                    unused = b;
                    break;
                }
            }
            if (unused != null) {
                loader.mUnusedBitmaps.remove(unused);
            }
        }
        if (isCancelled()) {
            // A task cancelled by now returns the pooled bitmap unchanged, and onCancelled puts it
            // back in the pool.
            return unused;
        }
        Bitmap preview = loader.readFromDb(mKey, unused);
        if (preview == null && !isCancelled()) {
            // Versions are read only for a newly drawn preview. They stay null on a cache hit,
            // which tells onPostExecute not to write the preview again. They are also null when
            // the package is gone, so nothing is written then.
            mVersions = loader.getPackageVersion(mKey.info.provider.getPackageName());
            preview = loader.generatePreview(mKey.info, mWidth, mHeight, unused);
        }
        return preview;
    }

    @Override
    protected void onPostExecute(Bitmap preview) {
        ImageView target = mTarget.get();
        if (target != null) {
            target.setImageBitmap(preview);
        }
        if (mVersions != null) {
            long[] versions = mVersions;
            LauncherModel.runOnWorkerThread(() -> {
                // Cancellation is checked again on the worker thread, because the task may be
                // cancelled after the preview was shown. In that case the bitmap goes back to the
                // pool instead of into the cache.
                if (isCancelled()) {
                    synchronized (loader.mUnusedBitmaps) {
                        loader.mUnusedBitmaps.add(preview);
                    }
                } else {
                    loader.writeToDb(mKey, versions, preview);
                    mBitmapToRecycle = preview;
                }
            });
        } else {
            // A preview that came from the cache needs no write, so it is marked for recycling at
            // once.
            mBitmapToRecycle = preview;
        }
    }

    @Override
    protected void onCancelled(Bitmap preview) {
        // The bitmap is null when nothing was pooled or drawn. Otherwise it goes back to the pool
        // on the worker thread, under the pool's lock.
        if (preview != null) {
            LauncherModel.runOnWorkerThread(() -> {
                synchronized (loader.mUnusedBitmaps) {
                    loader.mUnusedBitmaps.add(preview);
                }
            });
        }
    }
}
