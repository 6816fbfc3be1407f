/*
 * Stacks two full-size children in one FrameLayout: a plain frame for the menu, and a
 * CustomViewAbove for the content. The above view keeps the current position, 0 for the menu and 1
 * for the content. Menu calls go to the behind frame, while position, listener and sliding calls
 * all go to the above view. Touches on the behind frame are handed to the above view as well, so
 * one view does all drag handling. The menu's width is set in setMenu and again in onSizeChanged,
 * which also passes that width to the above view.
 */
package com.gallerio.launcher.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu that lies behind the activity's content; the content slides aside to show it.
 */
public class SlidingMenu extends FrameLayout {

    // Part of the width the uncovered menu takes: all of it, as the sidebar sizes its header to the
    // screen (two calendar-sized cards and three paddings, OSCalendarView).
    private static final float BEHIND_WIDTH_RATIO = 1f;

    /** Told when the menu has been uncovered. */
    public interface OnOpenedListener {
        void onOpened();
    }

    /** Told when the content covers the menu again. */
    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout mViewBehind;
    private final CustomViewAbove mViewAbove;

    public SlidingMenu(Context context) {
        super(context);
        mViewBehind = new FrameLayout(context) {
            // The uncovered menu takes the taps; a leftward drag on it slides the content back over it
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // Both handlers read mViewAbove when an event arrives, not when the frame is
                // built, so it being assigned later in the constructor does no harm.
                return SlidingMenu.this.mViewAbove.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return SlidingMenu.this.mViewAbove.onTouchEvent(ev);
            }
        };
        mViewAbove = new CustomViewAbove(context);
        // Child order is drawing order in a FrameLayout: the behind frame is added first so the
        // content view added next covers it.
        addView(mViewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mViewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewAbove.setViewBehind(mViewBehind);
    }

    public void setMenu(View menu) {
        // A menu set earlier is dropped, so getMenu always finds the newest one at index 0.
        mViewBehind.removeAllViews();
        // Before the first layout getWidth() is 0, so the menu takes MATCH_PARENT and
        // onSizeChanged later gives it an exact width; on a 1080-pixel-wide SlidingMenu with the
        // ratio 1 that width is 1080.
        int width = getWidth() > 0 ? (int) (getWidth() * BEHIND_WIDTH_RATIO) : LayoutParams.MATCH_PARENT;
        mViewBehind.addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return mViewBehind.getChildCount() > 0 ? mViewBehind.getChildAt(0) : null;
    }

    public void setContent(View content) {
        mViewAbove.setContent(content);
        // New content always starts covering the menu, at position 1, without animation.
        showContent(false);
    }

    public View getContent() {
        return mViewAbove.getContent();
    }

    // Moves the activity's content view into this menu and puts the menu in its place.
    public void attachToActivity(Activity activity, View content) {
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            // Android refuses to add a view that still has a parent, so the content is detached
            // before setContent hands it on.
            parent.removeView(content);
        }
        setContent(content);
        // The window's content frame is looked up through the decor view, and the SlidingMenu is
        // appended to it at full size.
        ViewGroup root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int behind = (int) (w * BEHIND_WIDTH_RATIO);
        View menu = getMenu();
        if (menu != null) {
            // The menu was added with LayoutParams in setMenu, so its params are not null here;
            // requestLayout makes the new width take effect.
            menu.getLayoutParams().width = behind;
            menu.requestLayout();
        }
        mViewAbove.setBehindWidth(behind);
    }

    public boolean isMenuShowing() {
        // Position 0 is the menu.
        return mViewAbove.getCurrentItem() == 0;
    }

    public void showMenu(boolean animate) {
        mViewAbove.setCurrentItem(0, animate);
    }

    public void showContent(boolean animate) {
        mViewAbove.setCurrentItem(1, animate);
    }

    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mViewAbove.setOnOpenedListener(listener);
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mViewAbove.setOnClosedListener(listener);
    }

    public void setSlidingEnabled(boolean enabled) {
        mViewAbove.setSlidingEnabled(enabled);
    }

    public boolean isSlidingEnabled() {
        return mViewAbove.isSlidingEnabled();
    }
}
