/*
 * Draws a circular progress badge: a translucent dark disc, a pale full-circle track, a colored
 * arc whose extent is sweepAngle in degrees, and a centered percentage label. onSizeChanged
 * derives radius, center and arcBounds from the size, padding and circleMargin, and onDraw reads
 * them, so drawing depends on a size pass having run first. sweepAnimator, which is not started
 * here, runs from 0 to 270 linearly and reports to a ViewAnimatorUpdateListener tied to this view.
 */
package com.gallerio.ad;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welrovan.parallax.R;

import app.launcher.ui.ViewAnimatorUpdateListener;

public class ClearAdCircle extends View {
	
	public final ValueAnimator sweepAnimator;

	public RectF arcBounds;
	public float strokeWidth = 20;
	public float sweepAngle = 0;
	public float textWidth = 0;

	public final int ringColor = 0xff757575;
	public int textSize = 20;
	public final Rect textBounds = new Rect();
	public final Paint paint;
	public float radius = 0;

	public float centerX, centerY;

	public float circleMargin = 0;
	
    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 1.5 times the clear_strokeWidth dimension; the text size set just below is
        // overwritten by textSize on every draw.
        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth)/2 * 3;
        circleMargin =  getResources().getDimension(R.dimen.clear_circle_margin);
        paint.setTextSize(getResources().getDimension(R.dimen.clear_textSize) * 3);
        
        sweepAnimator = ValueAnimator.ofFloat(0, 270);
        sweepAnimator.addUpdateListener(new ViewAnimatorUpdateListener(0, this));
		sweepAnimator.setInterpolator(new LinearInterpolator());
		
		TypedArray a = context.obtainStyledAttributes(attrs, com.gallerio.launcher.R.styleable.ClearAdCircle);
		int defaultDimen = 25;
		textSize = a.getDimensionPixelSize(0, defaultDimen);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // clear background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xd0000000);
        canvas.drawCircle(centerX, centerY, radius + getPaddingLeft(), paint);
        
        // ring bg
        paint.setColor(0x80cccccc);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        
        // ring
        if (sweepAngle >= 280 || sweepAngle >= 180) {
        	paint.setColor(0xffffe373);
        } else {
        	paint.setColor(0xff80ed56);
        }
        // The arc sweeps clockwise from twelve o'clock, and its color switches once sweepAngle
        // reaches 180, which the label shows as 50%.
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);

        paint.setColor(ringColor);
        paint.setStrokeWidth(0);

        paint.setTextSize(textSize);
        // The cast binds before the multiply, so the math is integer: 270 gives 2700/36 = 75%, and
        // 100 gives 27%.
        String text = (int) sweepAngle * 10 / 36 + "%";
        textWidth = paint.measureText(text) / 2;
        paint.getTextBounds(text, 0, text.length() - 1, textBounds);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(
            text,
            centerX - textWidth,
            centerY + textBounds.height() / 2,
            paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With w=200, h=160, padding 10 and circleMargin 5, radius is 80-10-5 = 65; the background
        // disc adds the padding back and reaches 75.
        radius = Math.min(w / 2, h / 2) - (float)getPaddingLeft() - circleMargin;
        centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;
		// Each edge is inset by padding, margin and half the stroke, so the stroke's outer edge
		// stays inside the margin; width and height are used separately, so a non-square view
		// draws an oval.
		float l = (float)getPaddingLeft() + circleMargin + 0 + strokeWidth / 2;
		float t = (float)getPaddingTop() + circleMargin + 0 + strokeWidth / 2;
		float r = w - (float)getPaddingRight() - circleMargin - 0 - strokeWidth / 2;
		float b = h - (float)getPaddingBottom() - circleMargin - 0 - strokeWidth / 2;
		arcBounds = new RectF(l, t, r, b);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
