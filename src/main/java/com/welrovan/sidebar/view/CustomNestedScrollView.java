/*
 * Parent scroll view that stays out of touch handling while its content view can still scroll.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view around the news feed: while the feed (contentView) can still scroll up or down by
 * itself, touches are left to it instead of being taken by this view.
 */
public class CustomNestedScrollView extends NestedScrollView {
    public View contentView;

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // canScrollVertically(1) tests downward and -1 upward. This view intercepts only when
        // contentView is null or can scroll in neither direction.
        if (contentView != null && (contentView.canScrollVertically(1) || contentView.canScrollVertically(-1))) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
