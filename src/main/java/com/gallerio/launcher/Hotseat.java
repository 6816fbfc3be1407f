package com.gallerio.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dock at the bottom of the home screen: one row of app icons that stays in place while the
 * workspace pages scroll.
 */
public class Hotseat extends FrameLayout {
    private CellLayout mContent;
    private final boolean mHasVerticalHotseat;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        return mHasVerticalHotseat ? (mContent.getCountY() - (rank + 1)) : 0;
    }

}
