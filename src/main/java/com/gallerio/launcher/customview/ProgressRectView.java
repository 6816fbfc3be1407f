/*
 * A View subclass whose two constructors each build a white anti-aliased Paint held only in a
 * local variable, and whose final onDraw and onSizeChanged hooks pass straight to View.
 */
package com.gallerio.launcher.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressRectView extends View {

    /**
     * Two-argument form, the one the framework calls when it inflates the view from layout XML.
     */
    public ProgressRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffff"));
    }

    public ProgressRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffff"));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
