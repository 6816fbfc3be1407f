/*
 * Pager of page grids that reports to pageCallback the page each transition settles on. It also
 * lets callers finish a snap within the same call. The callback and anchor fields are public, and
 * the owner sets them after construction.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import paging.ScrubberPageCallback;

/**
 * The app picker's pager of PageLayout grids: tells pageCallback which page a swipe or snap ends
 * on. anchorView is a view of the same parent named by anchorViewId (-1: none).
 */
public class PagedView extends com.gallerio.launcher.PagedView {
    public ScrubberPageCallback pageCallback;
    public int anchorViewId = -1;
    public View anchorView;

    public PagedView(Context context) {
        super(context);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Snaps to the page; immediate finishes the page switch now instead of on the next frame. */
    public void snapToPage(int whichPage, int duration, boolean immediate) {
        snapToPage(whichPage, duration);
        if (immediate) {
            // computeScroll moves the scroll to the snap target within this call.
            computeScroll();
        }
    }

    @Override
    protected void onPageEndTransition() {
        // Null until the owner sets it, so transitions before then report nothing.
        if (pageCallback != null) {
            // Read when the transition ends, so this is the page the swipe or snap settled on.
            pageCallback.onPageChanged(getCurrentPage());
        }
    }
}
