/*
 * ProgressBar with a range of 0 to 100 that lets the platform paint the bar and then writes the
 * percentage centred on top of it.
 */
package com.welrovan.theme.store.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal download progress of a wallpaper, with the percentage written in its middle.
 */
public class MyProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style attribute is passed as the default style, so the view looks like a
        // bar even when the layout names no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        textPaint.setColor(Color.WHITE);
        // 12 scaled pixels converted with scaledDensity, so the text follows the user's font size
        // setting.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shows the share of max, not the raw progress: progress 30 with max 60 shows 50%. Max is
        // floored at 1 so that a max of 0 does not divide by zero.
        String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // drawText takes the baseline, so adding half the text height to the middle centres the
        // glyph box vertically.
        canvas.drawText(text, (getWidth() - bounds.width()) / 2f, (getHeight() + bounds.height()) / 2f, textPaint);
    }
}
