/*
 * Keeps its three layers in a fixed-size array inside LayerState and forwards drawing, alpha and
 * colour filters to each layer that is not null.
 */
package app.layer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * An app icon made of stacked layers: background (0), foreground (1) and the monochrome shape
 * (2) that themed icons are drawn from. It draws the background with the foreground over it.
 */
public class LayeredIconDrawable extends Drawable {

    /** The layers, shared by copies of the icon. */
    public static class LayerState {
        public final IconLayer[] layers = new IconLayer[3];
    }

    public final LayerState state = new LayerState();

    public LayeredIconDrawable(Drawable background, Drawable foreground, Drawable monochrome) {
        state.layers[0] = new IconLayer(background);
        state.layers[1] = new IconLayer(foreground);
        state.layers[2] = new IconLayer(monochrome);
    }

    @Override
    public void draw(Canvas canvas) {
        // Stops before index 2, so the monochrome layer is never drawn here; a null layer is
        // skipped.
        for (int i = 0; i < 2; i++) {
            Drawable layer = state.layers[i].drawable;
            if (layer != null) {
                // Bounds are reapplied on each draw so that every layer fills the icon's current
                // bounds.
                layer.setBounds(getBounds());
                layer.draw(canvas);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Reaches all three layers, the monochrome one included, though only two are drawn.
        for (IconLayer layer : state.layers) {
            if (layer.drawable != null) {
                layer.drawable.setAlpha(alpha);
            }
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (IconLayer layer : state.layers) {
            if (layer.drawable != null) {
                layer.drawable.setColorFilter(colorFilter);
            }
        }
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the layers hold.
        return PixelFormat.TRANSLUCENT;
    }
}
