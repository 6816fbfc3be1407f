/*
 * Draws one circle per page in a centred row, with the active page white and the others at half
 * alpha. setActiveMarker and the entry animation only change fields and invalidate, and onDraw
 * reads those fields on every frame.
 */
package com.gallerio.launcher.pageindicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A row of dots, one per page; the active page's dot is filled white, the others are dimmed.
 */
public class PageIndicatorDots extends PageIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private int mActivePage;
    /**
     * Scales the radius of every dot; it starts at 1, so the dots show at full size unless
     * playEntryAnimation runs.
     */
    private float mEntryProgress = 1f;

    public PageIndicatorDots(Context context) {
        this(context, null);
    }

    public PageIndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorDots(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDotRadius = 3 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setActiveMarker(int activePage) {
        mActivePage = activePage;
        invalidate();
    }

    /** Grows the dots from nothing, as when a folder opens. */
    public void playEntryAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            mEntryProgress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        // The animation runs longer with more pages: 4 pages give 150 + 200 = 350 ms.
        animator.setDuration(150 + 50L * mNumPages);
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size, the width fits the dots. At density 2 the radius is 6 px, so 4
        // pages ask for (12 + 2) × 6 = 84 px and the height asks for 24 px.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : (int) ((mNumPages * 3 + 2) * mDotRadius);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (4 * mDotRadius);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single page, or none, gets no dots.
        if (mNumPages <= 1) {
            return;
        }
        float gap = mDotRadius * 3;
        // x is the centre of the first dot, chosen so the evenly spaced centres sit symmetrically
        // about the middle of the view.
        float x = (getWidth() - gap * (mNumPages - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mNumPages; i++) {
            mPaint.setColor(i == mActivePage ? 0xffffffff : 0x80ffffff);
            canvas.drawCircle(x + gap * i, y, mDotRadius * mEntryProgress, mPaint);
        }
    }
}
