/*
 * Wraps the CellLayout found at inflation and marks it as the dock. It sizes the dock to one row
 * of slots, maps a rank to a cell, and paints a user-chosen background behind its children on each
 * draw.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;

import com.gallerio.launcher.setting.LauncherPrefs;

/**
 * The dock at the bottom of the home screen: one row of app icons that stays in place while the
 * workspace pages scroll.
 */
public class Hotseat extends FrameLayout {
    private CellLayout mContent;
    private final boolean mHasVerticalHotseat;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Always false here, so the dock is one row, a rank maps to cellX and cellY is always 0.
        mHasVerticalHotseat = false;
    }

    public CellLayout getLayout() {
        return mContent;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = (CellLayout) findViewById(R.id.layout);
        mContent.setIsHotseat(true);
    }

    /** Sets the number of dock slots. */
    public void resetLayout(int numHotseatIcons) {
        // Views are cleared without a layout pass before the grid size changes.
        mContent.removeAllViewsInLayout();
        if (mHasVerticalHotseat) {
            mContent.setGridSize(1, numHotseatIcons);
        } else {
            mContent.setGridSize(numHotseatIcons, 1);
        }
    }

    /** Dock slot for a rank: the rank is the cell along the dock. */
    public int getCellXFromOrder(int rank) {
        return mHasVerticalHotseat ? 0 : rank;
    }

    public int getCellYFromOrder(int rank) {
        // In the vertical case ranks fill from the bottom: with 5 rows, rank 0 is cellY 4.
        return mHasVerticalHotseat ? (mContent.getCountY() - (rank + 1)) : 0;
    }

    /** Draws the dock background of the settings (ui_dock_background_*): a colour at its opacity, square or rounded. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (LauncherPrefs.getBooleanCustomDefault(getContext(), "ui_dock_background_enable", false)) {
            int color = LauncherPrefs.getIntCustomDefault(getContext(), getResources().getColor(R.color.hotseat_bg), "ui_dock_background_color");
            // Opacity is a percentage: 50 gives 50*255/100 = 127 after integer division.
            int opacity = LauncherPrefs.getIntCustomDefault(getContext(), 50, "ui_dock_background_alpha");
            mBgPaint.setColor(ColorUtils.setAlphaComponent(color, opacity * 255 / 100));
            // Shape "1" rounds the corners by a quarter of the dock height; any other value draws
            // square corners.
            float radius = "1".equals(LauncherPrefs.getStringCustomDefault(getContext(), "ui_dock_background_shape", "0"))
                    ? getHeight() / 4f : 0;
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, mBgPaint);
        }
        // Called after the background so the icons draw on top of it.
        super.dispatchDraw(canvas);
    }

}
