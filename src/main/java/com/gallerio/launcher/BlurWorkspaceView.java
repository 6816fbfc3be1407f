/*
 * Takes a single snapshot of the source view at an eighth of its size in the constructor. Each
 * draw stretches that snapshot over the whole view with bitmap filtering, dims it, and draws the
 * live target view sharp at its own window position. The snapshot is never retaken, so later
 * changes in the source do not show. targetView is held weakly and is skipped once it is cleared
 * or detached.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The blurred home screen laid over it while a quick menu is open: a small copy of the screen
 * drawn back at full size (which smooths it out), dimmed, with the pressed item (targetView)
 * drawn sharp on top.
 */
public class BlurWorkspaceView extends View {
    private static final int SCALE = 8;
    public WeakReference<View> targetView;
    private final Bitmap mBlur;
    private final View mSource;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();
    private final int[] mLoc = new int[2];
    private final int[] mTargetLoc = new int[2];

    public BlurWorkspaceView(Context context, View source) {
        super(context);
        mSource = source;
        // Math.max(1, ...) keeps the bitmap at least 1x1, since createBitmap refuses a zero size.
        // For example, a 1080x1920 source gives a 135x240 snapshot.
        mBlur = Bitmap.createBitmap(Math.max(1, source.getWidth() / SCALE), Math.max(1, source.getHeight() / SCALE),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mBlur);
        // Scaling the canvas by 1/8 makes source.draw fit the whole view into the small bitmap.
        c.scale(1f / SCALE, 1f / SCALE);
        source.draw(c);
        // The taps around the menu land here, not on the items under it
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mDst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(mBlur, null, mDst, mPaint);
        // Black at alpha 0x66 (102 of 255) dims the stretched snapshot.
        canvas.drawColor(Color.argb(0x66, 0, 0, 0));
        View target = targetView == null ? null : targetView.get();
        if (target != null && target.isAttachedToWindow()) {
            getLocationInWindow(mLoc);
            target.getLocationInWindow(mTargetLoc);
            int save = canvas.save();
            // target.draw paints in the target's own coordinates. Shifting by the gap between the
            // two window positions lands it over the real item. For example, a target at (300,
            // 900) with this view at (0, 72) draws at (300, 828).
            canvas.translate(mTargetLoc[0] - mLoc[0], mTargetLoc[1] - mLoc[1]);
            target.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
