/*
 * Draws a circular color swatch in three layers: a checkerboard disc behind translucent colors, a
 * hairline border ring, and a filled disc in the swatch color inset by half the selection stroke
 * width. The style value picks the checker bitmap in the constructor and the circle geometry in
 * draw. Style 0 insets every circle one pixel more than style 1.
 */
package colorpicker;

import android.content.res.Resources;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welrovan.parallax.R;

public final class ColorSwatchDrawable extends Drawable {

    /**
     * This paint is never given a color or width, so it strokes with Paint's default black as a
     * hairline.
     */
    public final Paint borderPaint;
    public final Paint checkerPaint;
    public final Paint selectionPaint;
    /**
     * Only its alpha is read, to decide on the checker; the fill color lives in selectionPaint, so
     * changing this field alone does not recolor the swatch.
     */
    public int color;
    /**
     * 0 and 1 are handled; any other value takes the style-0 bitmap in the constructor but the
     * style-1 geometry in draw.
     */
    public final int style;

    public ColorSwatchDrawable(final Resources resources, int color, int style) {
        this.style = style;
        switch (style) {
            default:
            case 0: {
                borderPaint = new Paint();
                borderPaint.setAntiAlias(true);
                borderPaint.setStyle(Paint.Style.STROKE);
                final BitmapDrawable alphaBackground = (BitmapDrawable) resources
                        .getDrawable(R.drawable.colorpicker_alpha);
                checkerPaint = new Paint();
                checkerPaint.setAntiAlias(true);
                // REPEAT tiles the checker bitmap across the whole disc instead of stretching it.
                checkerPaint.setShader(new BitmapShader(alphaBackground.getBitmap(),
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                selectionPaint = new Paint();
                selectionPaint.setAntiAlias(true);
                selectionPaint
                        .setStrokeWidth(2.0f * resources.getDisplayMetrics().density);
                selectionPaint.setColor(color);
                this.color = color;
                selectionPaint.setColor(color);
                invalidateSelf();
                break;
            }
            case 1: {
                borderPaint = new Paint();
                borderPaint.setAntiAlias(true);
                borderPaint.setStyle(Paint.Style.STROKE);
                final BitmapDrawable alphaBackground = (BitmapDrawable) resources
                        .getDrawable(R.drawable.colorpicker_item_alpha);
                checkerPaint = new Paint();
                checkerPaint.setAntiAlias(true);
                checkerPaint.setShader(new BitmapShader(alphaBackground.getBitmap(),
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                selectionPaint = new Paint();
                selectionPaint.setAntiAlias(true);
                selectionPaint
                        .setStrokeWidth(2.0f * resources.getDisplayMetrics().density);
                selectionPaint.setColor(color);
                this.color = color;
                selectionPaint.setColor(color);
                invalidateSelf();
                break;
            }
        }
    }

    @Override
    public final void draw(final Canvas canvas) {
        switch (style) {
            case 0: {
                final Rect bounds = getBounds();
                int cx = bounds.centerX();
                int cy = bounds.centerY();
                // Half the shorter side in whole pixels: bounds 48 by 40 give radius 20.
                int radius = Math.min(bounds.width(), bounds.height()) / 2;
                // Only colors with alpha below 255 get the checker behind them.
                if (Color.alpha(color) < 255) {
                    // With radius 20 and a 6px stroke width, the checker is 18.4, the border 19
                    // and the fill 16. They are drawn in that order, so the fill sits on top.
                    canvas.drawCircle(cx, cy, radius - 1 - 0.6f, checkerPaint);
                }
                canvas.drawCircle(cx, cy, radius - 1, borderPaint);
                if (selectionPaint != null) {
                    canvas.drawCircle(cx, cy, (radius - 1) - (selectionPaint
                            .getStrokeWidth() / 2f), selectionPaint);
                }
                break;
            }
            default: {
                final Rect bounds = getBounds();
                int cx = bounds.centerX();
                int cy = bounds.centerY();
                int radius = Math.min(bounds.width(), bounds.height()) / 2;
                // This geometry has no extra inset: radius 20 gives checker 19.4, border 20 and
                // fill 17.
                if (Color.alpha(color) < 255) {
                    canvas.drawCircle(cx, cy, radius - 0.6f, checkerPaint);
                }
                canvas.drawCircle(cx, cy, radius, borderPaint);
                if (selectionPaint != null) {
                    canvas.drawCircle(cx, cy, radius - (selectionPaint
                            .getStrokeWidth() / 2f), selectionPaint);
                }
                break;
            }
        }
    }

    @Override
    public final int getOpacity() {
        switch (style) {
            default:
            case 0: {
                return PixelFormat.TRANSLUCENT;
            }
            case 1: {
                return PixelFormat.TRANSLUCENT;
            }
        }
    }

    @Override
    public final boolean isStateful() {
        switch (style) {
            default:
            case 0: {
                return true;
            }
            case 1: {
                return true;
            }
        }
    }

    @Override
    public final boolean onStateChange(int[] states) {
        switch (style) {
            default:
            case 0: {
                return false;
            }
            case 1: {
                return false;
            }
        }
    }

    @Override
    public final void setAlpha(final int alpha) {
        // Only the border and checker take the alpha; the selection fill keeps its own.
        switch (style) {
            default:
            case 0: {
                borderPaint.setAlpha(alpha);
                checkerPaint.setAlpha(alpha);
                break;
            }
            case 1: {
                borderPaint.setAlpha(alpha);
                checkerPaint.setAlpha(alpha);
                break;
            }
        }
    }

    @Override
    public final void setColorFilter(final ColorFilter cf) {
        // Like setAlpha, the filter leaves selectionPaint untouched.
        switch (style) {
            default:
            case 0: {
                borderPaint.setColorFilter(cf);
                checkerPaint.setColorFilter(cf);
                break;
            }
            case 1: {
                borderPaint.setColorFilter(cf);
                checkerPaint.setColorFilter(cf);
                break;
            }
        }
    }

}
