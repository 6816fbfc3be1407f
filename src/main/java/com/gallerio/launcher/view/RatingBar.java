/*
 * Maps a touch's x to a star count by dividing by one star slot (star width plus padding), stores
 * it and redraws. onDraw paints that many leading stars amber and the rest light grey. Sizes are
 * dp values scaled by density, and onMeasure asks for mMax slots across and one star high.
 */
package com.gallerio.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars the user rates with (the rate dialog): touching or dragging over the row fills the
 * stars up to the finger, in whole steps, and tells the listener the new rating.
 */
public class RatingBar extends View {

    /** Told each time the filled star count changes. */
    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private int mMax = 5;
    /**
     * Starts at 0, so no star is filled until the first touch; any touch then sets at least 1.
     */
    private int mStarStep;
    private final int mStarWidth;
    private final int mStarPadding;
    private OnRatingChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStarWidth = (int) (32 * density);
        mStarPadding = (int) (8 * density);
    }

    public void setMax(int max) {
        mMax = max;
        requestLayout();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public int getStarWidth() {
        return mStarWidth;
    }

    public int getStarPadding() {
        return mStarPadding;
    }

    /** The number of filled stars. */
    public int getStarStep() {
        return mStarStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mMax * (mStarWidth + mStarPadding), widthMeasureSpec),
                resolveSize(mStarWidth, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // With density 2 a slot is 64 + 16 = 80 px. x = 170 gives 170 / 80 = 2, plus 1, so
            // three stars. A negative x truncates to 0 and gives 1, and an x past the row is
            // capped at mMax.
            int step = Math.max(1, Math.min(mMax, (int) (event.getX() / (mStarWidth + mStarPadding)) + 1));
            if (step != mStarStep) {
                mStarStep = step;
                invalidate();
                if (mListener != null) {
                    mListener.onRatingChange(step);
                }
            }
        }
        // Consuming ACTION_DOWN keeps the MOVE and UP events of the drag coming to this view.
        // ACTION_CANCEL leaves the rating unchanged.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = mStarWidth / 2f;
        for (int i = 0; i < mMax; i++) {
            float cx = i * (mStarWidth + mStarPadding) + r;
            mStar.reset();
            // Five outer points with inner points between them
            for (int k = 0; k < 10; k++) {
                // Angles step by 36 degrees from straight up. Even k are outer points at radius r,
                // odd k are inner points at 0.45 r, and the centre sits at height r so the star
                // fits the measured height.
                double a = Math.PI / 5 * k - Math.PI / 2;
                float len = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (Math.cos(a) * len), y = r + (float) (Math.sin(a) * len);
                if (k == 0) mStar.moveTo(x, y); else mStar.lineTo(x, y);
            }
            mStar.close();
            mPaint.setColor(i < mStarStep ? Color.rgb(0xFF, 0xB3, 0x00) : Color.LTGRAY);
            canvas.drawPath(mStar, mPaint);
        }
    }
}
