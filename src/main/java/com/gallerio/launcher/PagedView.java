/*
 * Lays out pages side by side, one stride (viewport width plus spacing) apart and mirrored for
 * right-to-left layouts, and shows one page at a time through the view's horizontal scroll. During
 * a touch drag the scroll follows the finger. On release, snapToPage starts the Scroller toward
 * the nearest page, or toward the neighbouring page on a fast fling. computeScroll advances the
 * animation each frame; when it ends, it makes mNextPage the current page and calls the
 * page-switch and end-of-transition hooks. The page indicator is refreshed whenever the page count
 * or the target page changes.
 */
package com.gallerio.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.gallerio.launcher.pageindicators.PageIndicator;

/**
 * A horizontal row of full-size pages that the user swipes between; it snaps to the nearest page
 * when a swipe ends and tells its page indicator which page is current.
 */
public abstract class PagedView extends ViewGroup {
    /** Shared scratch rect, to be used on the main thread only. */
    public static final Rect TEMP_RECT = new Rect();
    /**
     * Marks mNextPage as unset, meaning no snap is pending.
     */
    protected static final int INVALID_PAGE = -1;
    protected static final int PAGE_SNAP_ANIMATION_DURATION = 750;
    /**
     * The state stays at rest until the finger passes the touch slop; scrolling means this view
     * owns the gesture.
     */
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;

    /** A page of the view. */
    public interface Page {
        int getPageChildCount();

        void removeAllViewsOnPage();
    }

    public int mCurrentPage;
    /**
     * Target of a running snap; while this is INVALID_PAGE, getNextPage falls back to
     * mCurrentPage.
     */
    protected int mNextPage = INVALID_PAGE;
    public int mTouchState = TOUCH_STATE_REST;
    private int mPageSpacing;
    protected final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private float mDownMotionX;
    private float mLastMotionX;
    /**
     * Scroll position at touch down; each drag step is computed from this value and mDownMotionX
     * rather than added to the last step.
     */
    private int mDownScrollX;
    protected boolean mIsPageInTransition;
    protected boolean mAllowOverScroll = true;
    protected boolean mIsRtl;
    protected PageIndicator mPageIndicator;
    protected int mPageIndicatorViewId;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        // 500 dp per second in pixels: at a density of 2.0, a fling must be faster than 1000 px/s.
        mMinFlingVelocity = (int) (500 * getResources().getDisplayMetrics().density);
        mIsRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        setHapticFeedbackEnabled(false);
    }

    public boolean isRtl() {
        return mIsRtl;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        boolean isRtl = layoutDirection == LAYOUT_DIRECTION_RTL;
        // Pages are placed mirrored in RTL, so a change of direction needs a new layout.
        if (isRtl != mIsRtl) {
            mIsRtl = isRtl;
            requestLayout();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An id is looked up only when it is positive, and only among the parent's views.
        if (mPageIndicatorViewId > 0 && getParent() instanceof View) {
            View indicator = ((View) getParent()).findViewById(mPageIndicatorViewId);
            if (indicator instanceof PageIndicator) {
                setPageIndicator((PageIndicator) indicator);
            }
        }
    }

    public void setPageIndicator(PageIndicator indicator) {
        mPageIndicator = indicator;
        updatePageIndicator();
    }

    public PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    protected void updatePageIndicator() {
        if (mPageIndicator != null) {
            mPageIndicator.setMarkersCount(getChildCount());
            // The target page is marked active, so the marker moves when a snap starts rather than
            // when it ends.
            mPageIndicator.setActiveMarker(getNextPage());
        }
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getNextPage() {
        return mNextPage != INVALID_PAGE ? mNextPage : mCurrentPage;
    }

    public int validatePage(int page) {
        // Clamps to 0..count-1; with no pages, min gives -1 and max raises it to 0.
        return Math.max(0, Math.min(page, getPageCount() - 1));
    }

    /** Jumps to the page without animation. */
    public void setCurrentPage(int currentPage) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // With no pages, mCurrentPage is left as it was.
        if (getChildCount() == 0) {
            return;
        }
        mCurrentPage = validatePage(currentPage);
        mNextPage = INVALID_PAGE;
        scrollTo(getScrollForPage(mCurrentPage), 0);
        updatePageIndicator();
        invalidate();
    }

    public int getScrollForPage(int index) {
        // In RTL, page 0 is the rightmost: with 3 pages and a stride of 1080, index 0 maps to slot
        // 2 and a scroll of 2160.
        int page = mIsRtl ? getChildCount() - 1 - index : index;
        return page * getPageStride();
    }

    /** Sets the gap between neighbouring pages (the device profile sizes it). */
    public void setPageSpacing(int pageSpacing) {
        mPageSpacing = pageSpacing;
        requestLayout();
    }

    // Distance from one page's left edge to the next one's
    private int getPageStride() {
        // Example: a 1080 px view with 40 px spacing places pages 1120 px apart.
        return getViewportWidth() + mPageSpacing;
    }

    protected int getViewportWidth() {
        return getMeasuredWidth();
    }

    // All pages side by side, so that canScrollHorizontally tells whether a page lies back or ahead
    @Override
    protected int computeHorizontalScrollRange() {
        // Scroll of the rightmost page plus one view width; in RTL the rightmost page is index 0.
        return getScrollForPage(mIsRtl ? 0 : getChildCount() - 1) + getWidth();
    }

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void snapToPage(int whichPage, int duration) {
        whichPage = validatePage(whichPage);
        // Measured from the current scroll, so a snap started mid-drag or mid-animation continues
        // from where the view is.
        int delta = getScrollForPage(whichPage) - getScrollX();
        // Set before the indicator update so that the indicator shows the target at once.
        mNextPage = whichPage;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mIsPageInTransition = true;
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        updatePageIndicator();
        invalidate();
    }

    public void scrollLeft() {
        snapToPage(getNextPage() - 1);
    }

    public void scrollRight() {
        snapToPage(getNextPage() + 1);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requests another frame until the Scroller reports that it has finished.
            postInvalidateOnAnimation();
        } else if (mNextPage != INVALID_PAGE) {
            int oldPage = mCurrentPage;
            mCurrentPage = validatePage(mNextPage);
            mNextPage = INVALID_PAGE;
            mIsPageInTransition = false;
            updatePageIndicator();
            // The listener hears only about real page changes, but a snap back to the same page
            // still ends the transition.
            if (oldPage != mCurrentPage) {
                notifyPageSwitchListener(oldPage);
            }
            onPageEndTransition();
        }
    }

    /** Called when the current page changes. */
    protected void notifyPageSwitchListener(int prevPage) {
    }

    /** Called when a snap ends. */
    protected void onPageEndTransition() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every page is measured to exactly this view's size minus its padding.
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int pageWidth = getPageStride();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Page i is placed at its slot times the stride, shifted by the left padding, where
            // slot is count-1-i in RTL.
            int left = (mIsRtl ? childCount - 1 - i : i) * pageWidth + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        // Realigns to the current page after a size or spacing change, but does not interrupt a
        // running snap.
        if (mScroller.isFinished() && childCount > 0) {
            mCurrentPage = validatePage(mCurrentPage);
            scrollTo(getScrollForPage(mCurrentPage), 0);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updatePageIndicator();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Keeps the current page in range when the last page is removed.
        mCurrentPage = validatePage(mCurrentPage);
        updatePageIndicator();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTracker(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = mLastMotionX = ev.getX();
                mDownScrollX = getScrollX();
                // A touch that lands while a snap is running is intercepted at once, so the finger
                // catches the moving page instead of a child getting the tap.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_REST && Math.abs(ev.getX() - mDownMotionX) > mTouchSlop) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        // Returning true takes the rest of the gesture away from the children.
        return mTouchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTracker(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    // Stopping the animation holds the page still under the finger.
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mDownScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState != TOUCH_STATE_SCROLLING && Math.abs(ev.getX() - mDownMotionX) > mTouchSlop) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // The content follows the finger: with a scroll of 1080 at touch down and the
                    // finger moving from 500 to 300, the scroll becomes 1280.
                    int target = mDownScrollX + (int) (mDownMotionX - ev.getX());
                    if (!mAllowOverScroll) {
                        // Without overscroll, the drag is clamped between 0 and the last page's
                        // scroll.
                        target = Math.max(0, Math.min(target, getScrollForPage(mIsRtl ? 0 : getChildCount() - 1)));
                    }
                    scrollTo(target, 0);
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // Units of 1000 give pixels per second, the same unit as mMinFlingVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // Picks the page nearest to the view's centre: a scroll of 1700 with a width
                    // and stride of 1080 gives (1700+540)/1080 = 2.
                    int page = (getScrollX() + getViewportWidth() / 2) / Math.max(1, getPageStride());
                    if (mIsRtl) {
                        page = getChildCount() - 1 - page;
                    }
                    // A fast fling overrides the nearest page and moves one page from the current
                    // one; snapToPage clamps the result at either end.
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // Positive velocity is a rightward swipe, which shows the previous page in
                        // LTR and the next page in RTL.
                        boolean toLeft = velocity > 0;
                        page = getCurrentPage() + ((toLeft != mIsRtl) ? -1 : 1);
                    }
                    snapToPage(page);
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // A cancelled drag snaps back to the current page.
                    snapToPage(getCurrentPage());
                }
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    private void acquireVelocityTracker(MotionEvent ev) {
        // Obtained lazily on the first event and recycled on up or cancel, so each gesture starts
        // with a fresh tracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Finds the page indicator (mPageIndicatorViewId) in the given parent view. */
    public void initParentViews(View parent) {
        View indicator = mPageIndicatorViewId > 0 ? parent.findViewById(mPageIndicatorViewId) : null;
        if (indicator instanceof PageIndicator) {
            setPageIndicator((PageIndicator) indicator);
        }
    }

    public void onChildViewAdded(View parent, View child) {
        updatePageIndicator();
    }

    /** Top and bottom of the page shown (or being scrolled to). */
    public void getEdgeVerticalPosition(int[] pos) {
        // getPageAt returns null when there are no pages; the full height is then returned.
        View page = getPageAt(getNextPage());
        pos[0] = page == null ? 0 : page.getTop();
        pos[1] = page == null ? getHeight() : page.getBottom();
    }

    // Pages made from a list: syncPages builds the empty pages and syncPageItems fills one. Pages
    // added as views need neither, so these do nothing here.
    public void syncPages() {
    }

    public void syncPageItems(int page, boolean immediate) {
    }

    // The pages filled around a page: its neighbours.
    public int getAssociatedLowerPageBound(int page) {
        // One neighbour on each side, clamped: page 0 of 3 gives 0..1, and page 2 gives 1..2.
        return Math.max(0, page - 1);
    }

    public int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getPageCount() - 1);
    }

    /** Rebuilds the pages from the data and fills those around currentPage (-1: the current one). */
    public void invalidatePageData(int currentPage) {
        syncPages();
        // A negative value keeps the current page.
        int page = validatePage(currentPage < 0 ? mCurrentPage : currentPage);
        // With no pages the upper bound is -1, so the loop fills nothing and setCurrentPage
        // returns early.
        for (int i = getAssociatedLowerPageBound(page); i <= getAssociatedUpperPageBound(page); i++) {
            syncPageItems(i, i == page);
        }
        setCurrentPage(page);
        requestLayout();
    }

    public boolean isPageInTransition() {
        return mIsPageInTransition;
    }
}
