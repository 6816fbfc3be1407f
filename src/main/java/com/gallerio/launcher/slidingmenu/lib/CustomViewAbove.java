/*
 * State is mCurItem plus the layer's horizontal scroll: item 0 sits at scrollX -mBehindWidth,
 * shifting the content right, and item 1 sits at 0. setCurrentItem moves between them at once or
 * through a Scroller that computeScroll steps, firing the opened or closed listener on a change.
 * onScrollChanged keeps the menu's visibility and the page listener in step with every scroll.
 * onInterceptTouchEvent claims a horizontal drag past the touch slop, then onTouchEvent follows
 * the finger and settles on release.
 */
package com.gallerio.launcher.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * The layer above the menu that holds the activity's content. It slides right by the menu's
 * width to uncover the menu (item 0) and back to cover it (item 1), by call or by a drag.
 */
public class CustomViewAbove extends FrameLayout {

    /** Told while the content layer scrolls. */
    public interface OnPageChangeListener {
        void onPageScrolled();
    }

    private OnPageChangeListener mOnPageChangeListener;
    private SlidingMenu.OnOpenedListener mOpenedListener;
    private SlidingMenu.OnClosedListener mClosedListener;

    /**
     * Runs the settle after a release or an animated setCurrentItem; computeScroll applies each
     * step.
     */
    private final Scroller mScroller;
    private final int mTouchSlop;
    private View mContent;
    /** The menu under this layer: shown only while the content is slid aside. */
    private View mViewBehind;
    private int mBehindWidth;
    private int mCurItem = 1;
    private boolean mSlidingEnabled = true;
    /**
     * Set once a move passes the slop toward the other item; cleared on down and on release.
     */
    private boolean mDragging;
    /**
     * mDownX anchors the slop test; mLastX is the previous position, used for each move's scroll
     * step.
     */
    private float mDownX;
    private float mLastX;

    public CustomViewAbove(Context context) {
        super(context);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return mContent;
    }

    public void setViewBehind(View behind) {
        mViewBehind = behind;
        // Synced now, since onScrollChanged updates it only on the next scroll.
        behind.setVisibility(getScrollX() < 0 ? VISIBLE : INVISIBLE);
    }

    public void setBehindWidth(int width) {
        mBehindWidth = width;
        // Re-applies the current item at the new width, without animation or listeners; e.g. open
        // at width 600 sits at scrollX -600.
        scrollTo(mCurItem == 0 ? -width : 0, 0);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    // 0 uncovers the menu, 1 covers it.
    public void setCurrentItem(int item, boolean animate) {
        int oldItem = mCurItem;
        mCurItem = item == 0 ? 0 : 1;
        int target = mCurItem == 0 ? -mBehindWidth : 0;
        // Stops a running settle so its remaining steps can't override the new target.
        mScroller.forceFinished(true);
        if (animate) {
            mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
            postInvalidateOnAnimation();
        } else {
            scrollTo(target, 0);
        }
        // Listeners fire when the move starts, not when an animated scroll ends, and only on a
        // real change of item.
        if (oldItem != mCurItem && mCurItem == 0 && mOpenedListener != null) {
            mOpenedListener.onOpened();
        } else if (oldItem != mCurItem && mCurItem == 1 && mClosedListener != null) {
            mClosedListener.onClosed();
        }
    }

    public void setOnOpenedListener(SlidingMenu.OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    public void setOnClosedListener(SlidingMenu.OnClosedListener listener) {
        mClosedListener = listener;
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return mSlidingEnabled;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mViewBehind != null) {
            mViewBehind.setVisibility(l < 0 ? VISIBLE : INVISIBLE);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Right opens the menu from the content (unless what lies under the finger, the home
                // screen's pages, can still turn back), left closes it.
                if ((mCurItem == 1 && dx > mTouchSlop && !canScrollBack(mContent, (int) mDownX, (int) ev.getY()))
                        || (mCurItem == 0 && dx < -mTouchSlop)) {
                    mDragging = true;
                    // Restarting from here means the first scroll step doesn't jump by the slop
                    // already moved.
                    mLastX = ev.getX();
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent and the children get a cancel.
        return mDragging;
    }

    /**
     * Whether v, or a view group of it under (x, y), can still scroll its content back to the left (a
     * centred one-line label is scrolled within itself, not by a finger).
     */
    private static boolean canScrollBack(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Into v's content coordinates by adding its scroll, then into each child's by
            // subtracting its left and top.
            int gx = x + v.getScrollX();
            int gy = y + v.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && gx >= child.getLeft() && gx < child.getRight()
                        && gy >= child.getTop() && gy < child.getBottom()
                        && canScrollBack(child, gx - child.getLeft(), gy - child.getTop())) {
                    return true;
                }
            }
        }
        // Reached when no child under the point can scroll back, so v itself decides; e.g. a pager
        // returns true on its second page and false on its first.
        return v instanceof ViewGroup && v.canScrollHorizontally(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSlidingEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // A touch on the uncovered menu is the menu's
                return mCurItem == 1;
            case MotionEvent.ACTION_MOVE:
                // The finger's move since the last event is taken off scrollX: 30 px right from 0
                // gives -30, shifting the content right.
                int x = (int) (getScrollX() - (ev.getX() - mLastX));
                // Clamped so the content never slides left of its place or further right than the
                // menu's width.
                scrollTo(Math.max(-mBehindWidth, Math.min(0, x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Settles on the nearer side: with width 600, a release at scrollX -350 opens (350
                // > 300), and at -300 it closes.
                setCurrentItem(-getScrollX() > mBehindWidth / 2 ? 0 : 1, true);
                return true;
            default:
                return true;
        }
    }
}
