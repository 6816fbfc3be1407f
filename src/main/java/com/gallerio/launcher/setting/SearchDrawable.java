/*
 * Keeps a shape code, a colour and an optional logo, and every setter ends with invalidateSelf so
 * the host redraws. draw fills one rounded rectangle over the bounds (or strokes it for the
 * outlined style), then centres a square logo for styles 3 and 4. The constructor loads a logo
 * only for those styles; later logos come from setLogo or setScaleLogo.
 */
package com.gallerio.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.welrovan.parallax.R;

/**
 * Background of the search bar in the chosen style: 0 rectangle, 1 rounded bar, 2 outlined box,
 * 3 rectangle and 4 rounded with the logo drawn in it, 5 no background. The logo is one of
 * R.array.pref_search_logo.
 */
public class SearchDrawable extends Drawable {

    // Part of the bar height the logo takes, and the smaller size setScaleLogo uses.
    private static final float LOGO_RATIO = 0.6f;
    private static final float SCALED_LOGO_RATIO = 0.45f;

    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mShape;
    private int mColor;
    private Drawable mLogo;
    private float mLogoRatio = LOGO_RATIO;

    public SearchDrawable(Context context, int shape, int color, int logo) {
        mContext = context;
        mShape = shape;
        mColor = color;
        if (shape == 3 || shape == 4) {
            setLogo(logo);
        }
    }

    /**
     * No logo is loaded here, so switching to style 3 or 4 draws one only if a logo was set
     * before.
     */
    public void upDate(int shape, int color) {
        mShape = shape;
        mColor = color;
        invalidateSelf();
    }

    public void setLogo(int logo) {
        mLogoRatio = LOGO_RATIO;
        mLogo = loadLogo(logo);
        invalidateSelf();
    }

    // The logo drawn smaller, for the wide word-mark logos in the round style.
    public void setScaleLogo(int logo) {
        // setLogo resets the ratio, so the smaller one is set after it.
        setLogo(logo);
        mLogoRatio = SCALED_LOGO_RATIO;
    }

    private Drawable loadLogo(int index) {
        TypedArray logos = mContext.getResources().obtainTypedArray(R.array.pref_search_logo);
        try {
            // The index is clamped into the array: with four logos, -1 takes entry 0 and 9 takes
            // entry 3; an entry with no resource gives id 0 and so no logo.
            int id = logos.getResourceId(Math.max(0, Math.min(index, logos.length() - 1)), 0);
            return id == 0 ? null : mContext.getResources().getDrawable(id, null);
        } finally {
            logos.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (mShape == 5 || b.isEmpty()) {
            return;
        }
        mRect.set(b);
        float h = mRect.height();
        mPaint.setColor(mColor);
        if (mShape == 2) {
            // A twentieth of the height but at least 2 px (a 32 px bar gives 2, not 1.6);
            // insetting by half the stroke keeps the whole line inside the bounds.
            float stroke = Math.max(2f, h / 20f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mRect.inset(stroke / 2, stroke / 2);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
        }
        // E.g. a 40 px bar gets radius 20 for pill ends, or 4 for the other shapes.
        float radius = mShape == 1 || mShape == 4 ? h / 2 : h / 10;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if ((mShape == 3 || mShape == 4) && mLogo != null) {
            // E.g. a 40 px bar gives a 24 px logo, or 18 px when scaled, centred on the bounds.
            int size = (int) (h * mLogoRatio);
            int cx = b.centerX(), cy = b.centerY();
            mLogo.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            mLogo.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
