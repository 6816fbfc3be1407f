/*
 * Draws an HSV picker and turns touches on it into a colour. The hue, saturation, value and alpha
 * it holds are its only colour state: getColor derives the colour from them, and setColor or a
 * touch changes them, drops the shaders that depend on them and redraws. onSizeChanged lays out
 * the three rectangles from the padding and a 30 dp bar, and onDraw falls back to it when no size
 * has arrived yet. A gesture keeps acting on the area it hit on ACTION_DOWN until the next down.
 */
package com.tortadex.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSV colour picker: a saturation/value square, a hue bar at its right and, when shown, an alpha
 * bar below. The shaders are cached and rebuilt after they are dropped (set to null).
 */
public class ColorPickerView extends View {

    /** Told of every colour the user picks by touch. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public boolean alphaSliderVisible;
    public Shader valShader, satShader, alphaShader;
    public OnColorChangedListener listener;
    /**
     * Hue in degrees from 0 to 360, then saturation and value from 0 to 1; it starts as opaque
     * white.
     */
    private final float[] mHsv = {0f, 0f, 1f};
    private int mAlpha = 0xFF;
    /**
     * Area the current gesture began in: 0 none, 1 hue, 2 alpha, 3 saturation/value.
     */
    private int mTouchArea;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mSatValRect = new RectF(), mHueRect = new RectF(), mAlphaRect = new RectF();

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mMarkPaint.setStyle(Paint.Style.STROKE);
        mMarkPaint.setStrokeWidth(2 * mDensity);
        mMarkPaint.setColor(Color.WHITE);
    }

    public int getColor() {
        return Color.HSVToColor(mAlpha, mHsv);
    }

    public void setColor(int color, boolean notify) {
        mAlpha = Color.alpha(color);
        Color.colorToHSV(color, mHsv);
        // The saturation gradient ends in the pure hue, so it must be rebuilt for a new colour.
        satShader = null;
        invalidate();
        if (notify && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int bar = (int) (30 * mDensity);
        // The square's side is the width minus the hue bar, plus one bar's height for the alpha
        // bar; at density 2 and width 600 this gives 540, or 600 with alpha.
        int height = width - bar + (alphaSliderVisible ? bar : 0);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float bar = 30 * mDensity, gap = 10 * mDensity;
        float bottom = alphaSliderVisible ? h - bar : h;
        mSatValRect.set(getPaddingLeft(), getPaddingTop(), w - bar - getPaddingRight(), bottom - getPaddingBottom());
        mHueRect.set(mSatValRect.right + gap, mSatValRect.top, w - getPaddingRight(), mSatValRect.bottom);
        mAlphaRect.set(mSatValRect.left, mSatValRect.bottom + gap, mHueRect.right, h - getPaddingBottom());
        // All shaders span the old rectangles, so they are dropped for onDraw to rebuild.
        valShader = satShader = alphaShader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A draw before onSizeChanged has an empty square, so the layout is done here from the
        // current size.
        if (mSatValRect.width() <= 0) {
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        if (valShader == null) {
            valShader = new LinearGradient(0, mSatValRect.top, 0, mSatValRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        }
        if (satShader == null) {
            int pure = Color.HSVToColor(new float[]{mHsv[0], 1f, 1f});
            satShader = new LinearGradient(mSatValRect.left, 0, mSatValRect.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP);
        }
        // Multiplying the white-to-black vertical gradient by the white-to-hue horizontal one
        // gives white at the top-left, the pure hue at the top-right and black along the bottom.
        mPaint.setShader(new ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(mSatValRect, mPaint);
        // The ring sits at saturation across and at value up from the bottom.
        canvas.drawCircle(mSatValRect.left + mHsv[1] * mSatValRect.width(),
                mSatValRect.top + (1 - mHsv[2]) * mSatValRect.height(), 6 * mDensity, mMarkPaint);
        int[] hues = new int[7];
        for (int i = 0; i < 7; i++) {
            // Hues run from 360 at the top to 0 at the bottom, matching hueY: hue 120 sits two
            // thirds of the way down.
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        mPaint.setShader(new LinearGradient(0, mHueRect.top, 0, mHueRect.bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(mHueRect, mPaint);
        float hueY = mHueRect.top + (1 - mHsv[0] / 360f) * mHueRect.height();
        canvas.drawRect(mHueRect.left, hueY - 2 * mDensity, mHueRect.right, hueY + 2 * mDensity, mMarkPaint);
        if (alphaSliderVisible) {
            int opaque = Color.HSVToColor(mHsv);
            if (alphaShader == null) {
                alphaShader = new LinearGradient(mAlphaRect.left, 0, mAlphaRect.right, 0, opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP);
            }
            mPaint.setShader(alphaShader);
            canvas.drawRect(mAlphaRect, mPaint);
            // Full alpha sits at the left edge and alpha 0 at the right.
            float alphaX = mAlphaRect.left + (1 - mAlpha / 255f) * mAlphaRect.width();
            canvas.drawRect(alphaX - 2 * mDensity, mAlphaRect.top, alphaX + 2 * mDensity, mAlphaRect.bottom, mMarkPaint);
        }
        mPaint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hue bar is tested first, and the alpha bar only while it shows.
            mTouchArea = mHueRect.contains(x, y) ? 1 : alphaSliderVisible && mAlphaRect.contains(x, y) ? 2 : mSatValRect.contains(x, y) ? 3 : 0;
        }
        if (mTouchArea == 0) {
            return super.onTouchEvent(event);
        }
        if (mTouchArea == 1) {
            // Touching a quarter of the way down the bar gives hue 270.
            mHsv[0] = 360f * (1 - clamp((y - mHueRect.top) / mHueRect.height()));
            // A new hue changes both the pure-hue end of the saturation gradient and the alpha
            // bar's colour.
            satShader = alphaShader = null;
        } else if (mTouchArea == 2) {
            // Halfway across gives round(127.5) = 128.
            mAlpha = Math.round(255 * (1 - clamp((x - mAlphaRect.left) / mAlphaRect.width())));
        } else {
            mHsv[1] = clamp((x - mSatValRect.left) / mSatValRect.width());
            mHsv[2] = 1 - clamp((y - mSatValRect.top) / mSatValRect.height());
            alphaShader = null;
        }
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
        return true;
    }

    private static float clamp(float f) {
        return Math.max(0f, Math.min(1f, f));
    }
}
