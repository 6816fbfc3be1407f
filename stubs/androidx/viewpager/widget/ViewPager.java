// Replacement of androidx.viewpager.widget.ViewPager: shows one full-size page at a time from a PagerAdapter,
// keeping the pages within the offscreen limit of the current one; swipes and setCurrentItem scroll between
// pages, and OnPageChangeListeners hear of scrolling, the selected page and the scroll state.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    /** Page objects made by the adapter, by position. */
    private final ArrayList<Object> mItems = new ArrayList<>();
    private final ArrayList<Integer> mItemPositions = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledPagingTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (int i = mItems.size() - 1; i >= 0; i--) {
                mAdapter.destroyItem(this, mItemPositions.get(i), mItems.get(i));
            }
            mItems.clear();
            mItemPositions.clear();
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, getWidth() > 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        // The library does nothing when the item is already current; this stub still populates and
        // scrolls back to the item's page.
        populate();
        scrollToItem(item, smoothScroll);
        if (changed) {
            dispatchSelected(item);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    /** Sets the one listener kept apart from those added with addOnPageChangeListener. */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private ArrayList<OnPageChangeListener> listeners() {
        ArrayList<OnPageChangeListener> all = new ArrayList<>();
        if (mOnPageChangeListener != null) {
            all.add(mOnPageChangeListener);
        }
        all.addAll(mListeners);
        return all;
    }

    private void dispatchSelected(int position) {
        for (OnPageChangeListener listener : listeners()) {
            listener.onPageSelected(position);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        for (OnPageChangeListener listener : listeners()) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** Makes the pages within the offscreen limit of the current one and destroys the others. */
    void populate() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int first = Math.max(0, mCurItem - mOffscreenPageLimit);
        int last = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        // The library also calls the adapter's setPrimaryItem and finishUpdate when it changes
        // pages; this stub calls only startUpdate.
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItemPositions.get(i);
            if (position < first || position > last) {
                Object object = mItems.remove(i);
                mItemPositions.remove(i);
                mAdapter.destroyItem(this, position, object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (!mItemPositions.contains(position)) {
                Object object = mAdapter.instantiateItem(this, position);
                mItems.add(object);
                mItemPositions.add(position);
            }
        }
        requestLayout();
    }

    private void dataSetChanged() {
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        // The library asks the adapter's getItemPosition about each page; this stub keeps every
        // page below the new count unchanged and only destroys those at or past it.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItemPositions.get(i);
            if (position >= count) {
                Object object = mItems.remove(i);
                mItemPositions.remove(i);
                mAdapter.destroyItem(this, position, object);
            }
        }
        int item = Math.max(0, Math.min(mCurItem, count - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        scrollToItem(item, false);
        if (changed) {
            dispatchSelected(item);
        }
    }

    /** The position of the page a child view shows, or -1. */
    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItems.get(i))) {
                return mItemPositions.get(i);
            }
        }
        return -1;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void scrollToItem(int item, boolean smooth) {
        int destX = item * Math.max(0, pageWidth());
        if (smooth && getWidth() > 0) {
            int dx = destX - getScrollX();
            if (dx != 0) {
                mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, 200 + Math.abs(dx) / 4));
                setScrollState(SCROLL_STATE_SETTLING);
                postInvalidateOnAnimation();
                return;
            }
        }
        mScroller.abortAnimation();
        scrollTo(destX, 0);
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
            if (mScroller.isFinished()) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int position = Math.floorDiv(l, width);
        int offsetPixels = l - position * width;
        for (OnPageChangeListener listener : listeners()) {
            listener.onPageScrolled(position, offsetPixels / (float) width, offsetPixels);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidth, childHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (child.getVisibility() == GONE || position < 0) {
                continue;
            }
            int left = getPaddingLeft() + position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (changed && mScroller.isFinished()) {
            scrollTo(mCurItem * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = !mScroller.isFinished();
                if (mDragging) {
                    mScroller.abortAnimation();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // The library starts a drag only when the horizontal travel passes the slop and
                // half of it exceeds the vertical travel, and first lets a child that can scroll
                // horizontally take the gesture; this stub drags once the horizontal travel passes
                // the slop and the vertical travel.
                if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mLastX = ev.getX();
        getParent().requestDisallowInterceptTouchEvent(true);
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (Math.abs(ev.getX() - mDownX) <= mTouchSlop) {
                        break;
                    }
                    startDrag(ev);
                }
                int max = (mAdapter.getCount() - 1) * pageWidth();
                int x = Math.round(getScrollX() + mLastX - ev.getX());
                mLastX = ev.getX();
                scrollTo(Math.max(0, Math.min(max, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int width = Math.max(1, pageWidth());
                    int current = Math.floorDiv(getScrollX(), width);
                    float offset = (getScrollX() - current * width) / (float) width;
                    int target;
                    // The library also needs a minimum fling distance and, without a fling, rounds
                    // with 0.4 or 0.6 of a page by drag direction; this stub uses velocity alone
                    // or half a page.
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        target = velocity < 0 ? current + 1 : current;
                    } else {
                        target = offset > 0.5f ? current + 1 : current;
                    }
                    mDragging = false;
                    setCurrentItem(target, true);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("position", mCurItem);
        if (mAdapter != null) {
            state.putParcelable("adapterState", mAdapter.saveState());
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        // The library keeps the restored position and adapter state until an adapter is set; with
        // no adapter this stub drops them.
        if (mAdapter != null) {
            mAdapter.restoreState(bundle.getParcelable("adapterState"), getClass().getClassLoader());
            setCurrentItem(bundle.getInt("position"), false);
        }
    }
}
