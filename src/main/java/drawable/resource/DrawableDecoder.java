/*
 * Glide decoder that accepts any drawable source and wraps it, unchanged and unscaled, in a
 * SizedDrawableResource.
 */
package drawable.resource;

import android.graphics.drawable.Drawable;

import transform.Options;
import transform.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public final class DrawableDecoder implements ResourceDecoder {
    @Override // transform.ResourceDecoder
    public final boolean handles(Object obj, Options options) {
        // Every source is accepted; a source that is not a Drawable fails the cast.
        Drawable drawable = (Drawable) obj;
        return true;
    }

    @Override // transform.ResourceDecoder
    public final Resource decode(Object source, int width, int height, Options options) {
        Drawable drawable = (Drawable) source;
        // The requested width, height and options are ignored, and a null source yields no
        // resource.
        if (drawable != null) {
            return new SizedDrawableResource(drawable);
        }
        return null;
    }
}
