/*
 * Draws a rounded rectangle in a background color with a fixed-size icon bitmap centered inside
 * it, as a placeholder image. The constructor reads the icon size, corner radius, bitmap and color
 * from resources. setBounds(Rect) computes both rectangles, and draw recomputes them when the
 * bounds arrived by another path. The paint is set to white only around the bitmap draw, so the
 * background color survives for the next frame.
 */
package app.preview2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.parallax.R;

public final class PlaceholderDrawable extends BitmapDrawable {

    public final int iconSize;
    public final float cornerRadius;
    public final Bitmap previewBitmap;
    /**
     * Flag value 2 is Paint.FILTER_BITMAP_FLAG, which smooths the icon when it is scaled into
     * iconRect.
     */
    public final Paint paint = new Paint(2);
    /**
     * Icon destination, positioned using only the bounds' width and height.
     */
    public final Rect iconRect = new Rect();
    public final RectF roundRect = new RectF();

    public PlaceholderDrawable(Context context) {
        iconSize = (int) context.getResources().getDimension(R.dimen.preview_icon_size);
        cornerRadius = context.getResources().getDimension(R.dimen.preview_corner);
        previewBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_preview_ic)).getBitmap();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.wallpaper_bg_color));
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        Rect bounds = getBounds();
        final int newIconSize = iconSize;
        // Covers bounds that were set without going through the Rect override below. It runs
        // while iconRect is still empty or the bounds differ from the ones last used.
        if (bounds.width() > 0 && (iconRect.width() == 0 || roundRect.left != bounds.left
                || roundRect.top != bounds.top || roundRect.right != bounds.right
                || roundRect.bottom != bounds.bottom)) {
            // For bounds 200 wide and a 48 icon, w = 76, so the icon spans 76 to 124. Bounds
            // smaller than the icon give a negative offset, and the icon extends past them.
            final int w = (bounds.width() - newIconSize) / 2;
            final int h = (bounds.height() - newIconSize) / 2;
            iconRect.set(w, h, w + newIconSize, h + newIconSize);
            roundRect.set(bounds);
        }

        final float radius = cornerRadius;
        canvas.drawRoundRect(roundRect, radius, radius, paint);

        // The same paint draws the background and the bitmap, so its color is saved and restored.
        // White keeps the bitmap at full opacity whatever alpha the background color has.
        final int bgColor = paint.getColor();
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(previewBitmap, null, iconRect, paint);
        paint.setColor(bgColor);
    }

    @Override
    public final void setBounds(Rect bounds) {
        super.setBounds(bounds);

        // Keeping the bounds in roundRect also lets draw tell later that they have not changed.
        roundRect.set(bounds);
        final int newIconSize = iconSize;
        final int w = (bounds.width() - newIconSize) / 2;
        final int h = (bounds.height() - newIconSize) / 2;
        iconRect.set(w, h, w + newIconSize, h + newIconSize);
    }
}
