/*
 * Mutable single-field holder; drawable may be null, and callers null-check it before use.
 */
package app.layer;

import android.graphics.drawable.Drawable;

/** One layer of a layered app icon: its background, its foreground or its monochrome shape. */
public class IconLayer {
    public Drawable drawable;

    public IconLayer(Drawable drawable) {
        this.drawable = drawable;
    }
}
