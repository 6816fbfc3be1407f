/*
 * Base Glide resource holding a non-null drawable. get hands out copies that share the drawable's
 * constant state, and initialize prepares its bitmap for drawing.
 */
package drawable.resource;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

public abstract class DrawableResource implements Resource, Initializable {
    public final Drawable drawable;

    public DrawableResource(Drawable drawable) {
        Preconditions.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    @Override // engine.Resource
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // Each call gets a separate drawable instance that shares the underlying state; a drawable
        // without constant state is returned itself.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override // engine.Initializable
    public void initialize() {
        Drawable drawable = this.drawable;
        // Only bitmap drawables and GIF drawables (through their first frame) have a bitmap
        // prepared; other types skip this step.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
        }
    }
}
