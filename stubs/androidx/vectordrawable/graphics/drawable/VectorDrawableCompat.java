// Replacement of androidx.vectordrawable VectorDrawableCompat: wraps the platform-inflated vector
// drawable of a resource.
package androidx.vectordrawable.graphics.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class VectorDrawableCompat extends DrawableWrapper {
    private VectorDrawableCompat(Drawable drawable) {
        super(drawable);
    }

    public static VectorDrawableCompat create(Resources res, int resId, Resources.Theme theme) {
        try {
            return new VectorDrawableCompat(res.getDrawable(resId, theme));
        } catch (Resources.NotFoundException e) {
            // A missing resource gives null here; androidx lets Resources.NotFoundException
            // propagate.
            return null;
        }
    }
}
