/*
 * The view draws nothing but mBlurBackground, which is set from outside and may be null or
 * recycled at any time; in either case the view stays empty instead of failing.
 */
package com.midelor.blur.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A full-size cover over the launcher that shows a blurred picture of the screen behind a panel;
 * the launcher fades it out and drops the picture when the panel closes.
 */
public class LauncherRootBlurView extends View {
    public Bitmap mBlurBackground;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();

    public LauncherRootBlurView(Context context) {
        this(context, null);
    }

    public LauncherRootBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing a recycled bitmap throws, so both null and recycled pictures are skipped.
        if (mBlurBackground != null && !mBlurBackground.isRecycled()) {
            mDst.set(0, 0, getWidth(), getHeight());
            // A null source rectangle takes the whole bitmap and stretches it to fill the view;
            // the filtering paint smooths the scaling.
            canvas.drawBitmap(mBlurBackground, null, mDst, mPaint);
        }
    }
}
