/*
 * Holds the page count and the home page index that the indicator views share, and leaves the
 * drawing to subclasses. Changing the count through addMarker, removeMarker or setMarkersCount
 * always ends in onPageCountChanged. Subclasses can override that method, and by default it only
 * redraws.
 */
package com.gallerio.launcher.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the page indicators: keeps the page count, the home page and the caret shown on the
 * all-apps handle; subclasses draw the markers.
 */
public abstract class PageIndicator extends FrameLayout {
    protected int mNumPages = 1;
    protected int mHomePageIndex;
    protected PageIndicator$OnPageIndicatorClickListener mPageIndicatorClickListener;
    private CaretDrawable mCaretDrawable;

    public PageIndicator(Context context) {
        this(context, null, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; turning drawing on lets subclasses such as
        // PageIndicatorDots draw there.
        setWillNotDraw(false);
    }

    /**
     * Does nothing here; subclasses that follow scrolling override it.
     */
    public void setScroll(int currentScroll, int totalScroll) {
    }

    public void setActiveMarker(int activePage) {
    }

    public void addMarker() {
        mNumPages++;
        onPageCountChanged();
    }

    public void removeMarker() {
        mNumPages--;
        onPageCountChanged();
    }

    public void setMarkersCount(int numMarkers) {
        mNumPages = numMarkers;
        onPageCountChanged();
    }

    protected void onPageCountChanged() {
        invalidate();
    }

    /** The wallpaper's colours changed; indicators that follow them redraw. */
    public void updateColor(com.gallerio.launcher.anim.PropertyListBuilder colors) {
        invalidate();
    }

    public void setShouldAutoHide(boolean shouldAutoHide) {
    }

    public void setHomePageIndex(int homePageIndex) {
        mHomePageIndex = homePageIndex;
    }

    public CaretDrawable getCaretDrawable() {
        return mCaretDrawable;
    }

    public void setCaretDrawable(CaretDrawable caretDrawable) {
        // The old caret's callback is cleared first, so its invalidateSelf calls stop reaching
        // this view and the new caret's calls reach it instead.
        if (mCaretDrawable != null) {
            mCaretDrawable.setCallback(null);
        }
        mCaretDrawable = caretDrawable;
        if (caretDrawable != null) {
            caretDrawable.setCallback(this);
        }
    }
}
