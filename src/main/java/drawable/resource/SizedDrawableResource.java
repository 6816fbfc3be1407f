/*
 * Drawable resource whose cache size is estimated at four bytes per pixel of the intrinsic size
 * and whose recycling releases nothing.
 */
package drawable.resource;

import android.graphics.drawable.Drawable;

public final class SizedDrawableResource extends DrawableResource {
    public SizedDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override // engine.Resource
    public final int getSize() {
        Drawable drawable = this.drawable;
        // Intrinsic sizes of -1 give a negative product, so at least 1 is reported; e.g. 100x50
        // gives 20,000 bytes and -1x50 gives 1.
        return Math.max(1, drawable.getIntrinsicWidth() * 4 * drawable.getIntrinsicHeight());
    }

    @Override // engine.Resource
    public final Class getResourceClass() {
        return this.drawable.getClass();
    }

    @Override // engine.Resource
    public final void recycle() {
    }
}
