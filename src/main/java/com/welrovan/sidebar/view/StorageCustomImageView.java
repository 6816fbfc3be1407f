/*
 * Draws a filled pie wedge over the image that starts at the top and sweeps clockwise by a stored
 * angle, and the size recorded in onSizeChanged sets the wedge's center and radius. setSweepAngle
 * changes only the angle, and setBatteryLevel also picks the wedge color from three ranges; both
 * trigger a redraw.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.welrovan.parallax.R;

public class StorageCustomImageView extends ImageView {
    /**
     * Degrees swept from 12 o'clock, since drawArc treats 270 as straight up and positive sweeps
     * as clockwise.
     */
    public int sweepAngle;
    public final Paint paint;
    public int viewWidth;
    public int viewHeight;
    public final RectF arcBounds;

    public StorageCustomImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StorageCustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        arcBounds = new RectF();
    }

    /** The used share of the storage, as degrees of the arc. */
    public void setSweepAngle(int angle) {
        sweepAngle = angle;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 将坐标系原点移到 View 的中心
        canvas.translate(viewWidth / 2f, viewHeight / 2f);
        // The radius is the shorter side divided by 2.585, so a 200 × 150 view gets a radius of
        // about 58 px.
        float radius = (float) (Math.min(viewWidth, viewHeight) / 2.585);
        arcBounds.set(-radius, -radius, radius, radius);
        canvas.drawArc(arcBounds, 270, sweepAngle, true, paint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 记录 View 的宽高，绘制时用于计算中心点和扇形半径
        viewWidth = w;
        viewHeight = h;

    }

    public final void setBatteryLevel(int level) {
        // The level is also the sweep angle: 180 or less takes the high color, 181 to 270 the
        // middle color, and anything larger the low color. For example, 200 gives the middle color
        // and a 200° wedge.
        if (level <= 180) {
            paint.setColor(getResources().getColor(R.color.battery_hight_color));
        } else if (level > 180 && level <= 270) {
            paint.setColor(getResources().getColor(R.color.battery_middle_color));
        } else {
            paint.setColor(getResources().getColor(R.color.battery_low_color));
        }

        sweepAngle = level;
        invalidate();
    }
}
