/*
 * A Runnable for a background thread that fetches one app's shape icon, stores its bitmap in the
 * shared holder and then posts to the UI thread to put it on the image view. The view is updated
 * only if its tag still equals this app's key, which relies on the binder tagging the view with
 * the key.
 */
package com.gallerio.compat;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.gallerio.launcher.util.ComponentKey;

import app.freestyle.widget.BitmapHolder;
import app.freestyle.widget.ShapeData;

/**
 * Background load of a free-style shape's icon for one app: the bitmap goes into the cache holder
 * and onto the image view, unless the view has been rebound to another app meanwhile.
 */
public final class ThumbnailLoader implements Runnable {
    public final ShapeData shapeData;
    public final ComponentKey key;
    public final BitmapHolder holder;
    public final ImageView imageView;

    public ThumbnailLoader(ShapeData shapeData, ComponentKey key, BitmapHolder holder, ImageView imageView, int kind) {
        this.shapeData = shapeData;
        this.key = key;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The icon is looked up by the component's package only, so every activity of a package
        // gets the same icon.
        BitmapDrawable icon = shapeData.iconFor(key.componentName.getPackageName());
        if (icon == null) {
            // With no icon, neither the holder nor the view is changed.
            return;
        }
        // Cached before the check on the view, so the bitmap is kept for later binds even if this
        // view has moved on.
        holder.bitmap = icon.getBitmap();
        imageView.post(() -> {
            // Views are recycled; if the tag is now another key, drawing here would show the wrong
            // app's icon.
            if (key.equals(imageView.getTag())) {
                imageView.setImageBitmap(holder.bitmap);
            }
        });
    }
}
