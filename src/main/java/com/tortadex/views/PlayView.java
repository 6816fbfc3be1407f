/*
 * Draws the button in one pass from state and progress; nothing here redraws it, so the owner must
 * invalidate after changing them.
 */
package com.tortadex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play/pause button of the pic-motion editor: a triangle while stopped (state 0), two bars while
 * playing (state 1), with a ring showing progress out of maxProgress.
 */
public class PlayView extends View {
    public int state;
    public int progress;
    public int maxProgress = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12.0F;
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        // The ring's box is inset by one stroke width, a twelfth of the smaller side, so the line
        // stays inside the view.
        oval.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55FFFFFF);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFFFFFFFF);
        if (maxProgress > 0) {
            // The arc starts at the top and runs clockwise: progress 25 of 100 sweeps 90 degrees,
            // and a maxProgress of 0 draws no arc.
            canvas.drawArc(oval, -90.0F, 360.0F * progress / maxProgress, false, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        float r = size / 5.0F;
        // With r a fifth of the size, each bar is 2r/3 wide with a 2r/3 gap between them; any
        // state other than 1 draws the triangle.
        if (state == 1) {
            canvas.drawRect(cx - r, cy - r, cx - r / 3, cy + r, paint);
            canvas.drawRect(cx + r / 3, cy - r, cx + r, cy + r, paint);
        } else {
            path.reset();
            path.moveTo(cx - r * 0.7F, cy - r);
            path.lineTo(cx + r, cy);
            path.lineTo(cx - r * 0.7F, cy + r);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
