/*
 * Draws a theme preview in three layers: the base bitmap, then a rounded rectangle in the
 * wallpaper background color over the full bounds, then a fixed-size icon centered in it. The icon
 * rectangle and float bounds are computed in setBounds(Rect) or lazily in draw, and draw reuses
 * them until the bounds change.
 */
package app.theme.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.parallax.R;

public final class ThemePreviewDrawable extends BitmapDrawable
{
    public final int mIconSize;
    public final float mCornerRadius;
    public final Bitmap mIconBitmap;
    /**
     * One paint is shared by both shapes; draw swaps its color and restores it afterward.
     */
    public final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF mBoundsF = new RectF();
    public final Rect mIconRect = new Rect();

    public ThemePreviewDrawable(Context context)
    {
        mIconSize = (int) context.getResources().getDimension(R.dimen.preview_icon_size);
        mCornerRadius = context.getResources().getDimension(R.dimen.preview_corner);
        // The drawable resource must be a BitmapDrawable, or this cast throws.
        mIconBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.theme_preview_ic)).getBitmap();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.wallpaper_bg_color));
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        Rect bounds = getBounds();

        int oldColor = mPaint.getColor();

        // Lays out lazily when bounds arrived without setBounds(Rect), such as through
        // setBounds(int, int, int, int). The layout is reused until the bounds change again.
        if (bounds.width() > 0 && (mBoundsF.left != bounds.left || mBoundsF.top != bounds.top
                || mBoundsF.right != bounds.right || mBoundsF.bottom != bounds.bottom))
        {
            // Integer centering: bounds of 200x120 with a 48 icon give left 76 and top 36, so the
            // icon rect is (76,36,124,84). Odd differences round toward zero, and an icon larger
            // than the bounds gives negative offsets.
            int left = (bounds.width() - mIconSize) / 2;
            int top = (bounds.height() - mIconSize) / 2;
            mIconRect.set(left, top, left + mIconSize, top + mIconSize);
            mBoundsF.set(bounds);
        }

        // Drawn over the base bitmap. Before any layout mBoundsF is empty, so this draws nothing
        // visible.
        canvas.drawRoundRect(mBoundsF, mCornerRadius, mCornerRadius,
                mPaint);

        // Opaque white keeps the icon at full alpha when the bitmap is drawn through this paint.
        mPaint.setColor(Color.WHITE);
        canvas.drawBitmap(mIconBitmap, null, mIconRect, mPaint);

        // Restores the background color so the next draw's rectangle uses it.
        mPaint.setColor(oldColor);
    }

    @Override
    public void setBounds(Rect bounds)
    {
        super.setBounds(bounds);
        // Same centering as in draw, done here so draw's change check finds nothing to redo.
        mBoundsF.set(bounds);

        int left = (bounds.width() - mIconSize) / 2;
        int top = (bounds.height() - mIconSize) / 2;
        mIconRect.set(left, top, left + mIconSize, top + mIconSize);
    }
}
