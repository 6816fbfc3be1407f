/*
 * Draws a six-digit 24-hour clock as one stroked path in which each digit morphs into its next
 * value shortly before it changes. Each draw reads the current time and passes every FlipDigit its
 * progress through its own period, its current digit and its next digit. It then appends each
 * digit's 26 control values to a shared Path. onSizeChanged builds the matrix that fits the fixed
 * design bounds into the view.
 */
package app.clock;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.live.BaseLightEffect;

import java.util.Calendar;

public final class ClockView extends BaseLightEffect
{
	public final float scale = 1;
	public final Calendar calendar = Calendar.getInstance();
	public Paint paint = new Paint();
	public Matrix matrix = new Matrix();
	public Path path = new Path();
	/**
	 * Horizontal offsets in design units: 300 apart within a pair and 500 between pairs, which
	 * leaves a gap between hours, minutes and seconds.
	 */
	public final float[] digitX = {0, 300, 800, 1100, 1600, 1900};
	public final RectF bounds = new RectF(0, 0, 2380, 550);
	public final RectF target = new RectF();
	/**
	 * Index 0 is the hour tens digit and index 5 the second units digit. Arguments are the period
	 * in seconds and how many seconds before a change the morph starts, so digits[3] gets
	 * threshold (60 - 5) / 60 ≈ 0.917.
	 */
	public FlipDigit[] digits = {new FlipDigit(36000, 5), new FlipDigit(3600, 5), new FlipDigit(600, 5), new FlipDigit(60, 5), new FlipDigit(10, 2), new FlipDigit(1, 1)};

	public ClockView()
	{
		paint.setStrokeWidth(10);
		paint.setStyle(Paint.Style.STROKE);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setColor(0xFFFFFFFF);
	}

	@Override
	public void draw(final Canvas canvas)
	{
		if (scale == 0)
		{
			return;
		}
		final long time = System.currentTimeMillis();
		calendar.setTimeInMillis(time);
		final int millis = calendar.get(Calendar.MILLISECOND);
		final int seconds = calendar.get(Calendar.SECOND);
		digits[5].animate(millis / 1000f, seconds % 10, (seconds % 10 + 1) % 10);
		digits[4].animate((seconds % 10 * 1000 + millis) / 10000f, seconds / 10, (seconds / 10 + 1) % 6);
		final int minutes = calendar.get(Calendar.MINUTE);
		digits[3].animate((seconds * 1000 + millis) / 60000f, minutes % 10, (minutes % 10 + 1) % 10);
		digits[2].animate((minutes % 10 * 60000 + seconds * 1000 + millis) / 600000f, minutes / 10, (minutes / 10 + 1) % 6);
		final int hours = calendar.get(Calendar.HOUR_OF_DAY);
		digits[1].animate((minutes * 60000 + seconds * 1000 + millis) / 3600000f, hours % 10, (hours == 23) ? 0 : (hours % 10 + 1) % 10);
		// At hour 23 the tens digit spans only the four hours from 20 to 23, so its progress
		// reaches 1 at midnight, when both hour digits roll over to 0.
		digits[0].animate((hours % 10 * 3600000 + minutes * 60000 + seconds * 1000 + millis) / ((hours == 23) ? 3600000 * 4f : 3600000 * 10f), hours / 10, (hours / 10 + 1) % 3);
		path.reset();
		for (int i = 0; i < 6; i++)
		{
			final float[] values = (float[]) digits[i].values;
			path.moveTo(digitX[i] + values[0], values[1]);
			int value = 2;
			for (int j = 0; j < 4; j++)
			{
				// Arguments are evaluated left to right, so the first five indices use the old
				// value, and the last reads value + 5 as value advances by 6 to the next segment.
				path.cubicTo(digitX[i] + values[value], values[value + 1], digitX[i] + values[value + 2], values[value + 3], digitX[i] + values[value + 4], values[(value += 6) - 1]);
			}
		}
		canvas.save();
		canvas.setMatrix(matrix);
		// Converts the 0..1 scale to an alpha clamped to 0..255.
		paint.setAlpha(Math.min(0xFF, Math.max(0, (int) (255 * scale))));
		canvas.drawPath(path, paint);
		canvas.restore();
	}

	@Override
	public void onSizeChanged(final int width, final int height)
	{
		// Example: a width of 1080 gives a scale of about 0.454 and a clock height of about 250,
		// so a height of 1920 puts the top at 320 - 250 = 70.
		final float scale = width / bounds.width();
		final float top = Math.max(0, height / 6f - bounds.height() * scale);
		target.set(0, top, width, top + bounds.height() * scale);
		matrix.setRectToRect(bounds, target, Matrix.ScaleToFit.CENTER);
	}

	@Override
	public void reset()
	{
	}

	@Override
	public void release()
	{
		// draw must not run after this, since it dereferences these fields.
		paint = null;
		matrix = null;
		path = null;
		digits = null;
	}
}
