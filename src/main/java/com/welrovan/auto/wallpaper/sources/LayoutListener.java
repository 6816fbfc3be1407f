/*
 * Runs the fragment's first layout steps on successive global-layout passes. The first pass
 * centres the row with updateContainerPadding, the second jumps the scroller to the selected item
 * and shows the view, and the next pass removes the listener. A negative selectedIndex on the
 * second pass skips the scroll and removes the listener at once.
 */
package com.welrovan.auto.wallpaper.sources;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ChooseSourceFragment fragment;
    private final View view;
    private int passCount;

    public LayoutListener(ChooseSourceFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        this.passCount = 0;
    }

    @Override
    public void onGlobalLayout() {
        if (this.passCount == 0) {
            this.fragment.updateContainerPadding();
        } else if ((this.passCount == 1) & (this.fragment.selectedIndex >= 0)) {
            this.fragment.scroller.setScrollX(this.fragment.selectedIndex * this.fragment.itemWidth);
            this.view.setVisibility(View.VISIBLE);
        } else {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            return;
        }
        this.passCount++;
    }
}
