/*
 * A round color swatch: it fills a circle with its color, draws a white ring inside the edge, and
 * overlays the select bitmap when selected. Geometry is computed in onSizeChanged and reused by
 * onDraw, and each setter invalidates so changes redraw.
 */
package com.gallerio.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.welrovan.parallax.R;

public class ColorView extends View {
    private int height, width;
    private int color = 0xff000000;
    private boolean isSelect, isStroke;
    private final int strokeColor = 0xffffffff;
    /**
     * Stroke width is in raw pixels, not scaled by density.
     */
    private final int strokeWidth = 2;
    private final Bitmap selectBitmap;
    private final RectF bitmapBound = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bound = new RectF();

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_color_select);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // c is the smaller side less that axis's padding, giving a centered square. Example:
        // 100x80 with 10 px top and bottom padding gives c=60 and bound (20,10,80,70); a 10% inset
        // of 6 px then puts the bitmap in (26,16,74,64).
        int c = this.width > this.height ? this.height - getPaddingTop() - getPaddingBottom() : this.width - getPaddingLeft() - getPaddingRight();
        int refX = (this.width - c) / 2, refY = (this.height - c) / 2;
        this.bound.set(refX, refY, refX + c, refY + c);
        float bitmapPadding = bound.width() * 0.1f;
        this.bitmapBound.set(refX + bitmapPadding
                , refY + bitmapPadding
                , refX + c - bitmapPadding
                , refY + c - bitmapPadding);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint p = paint;
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        canvas.drawCircle(bound.centerX(), bound.centerY(), bound.width() / 2f, p);
        int strokeColor = this.strokeColor;
        // Unstroked swatches still get a ring, but at half alpha.
        strokeColor = !isStroke ? ColorUtils.setAlphaComponent(strokeColor, 0x7f) : strokeColor;
        p.setStyle(Paint.Style.STROKE);
        int strokeWidth = this.strokeWidth;
        p.setStrokeWidth(strokeWidth);
        p.setColor(strokeColor);
        // The radius shrinks by the stroke width so the ring sits inside the filled circle's edge.
        canvas.drawCircle(bound.centerX(), bound.centerY(), (bound.width()/2f) -strokeWidth, p);
        // The bitmap is scaled into bitmapBound, which lies inside the circle.
        if(isSelect)
            canvas.drawBitmap(selectBitmap, null, bitmapBound, null);
    }

    public final int getColor() {
        return color;
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public final void setSelect(boolean select) {
        this.isSelect = select;
        invalidate();
    }

    public final void setStroke(boolean select) {
        this.isStroke = select;
        invalidate();
    }
}
