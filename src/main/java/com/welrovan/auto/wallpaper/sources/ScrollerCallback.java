/*
 * Lets a touch take over scrolling. On a down event it cancels the fragment's running scroll
 * animation and clears the field, so the animation no longer overrides the user's drag and
 * selectSource later creates a fresh animator.
 */
package com.welrovan.auto.wallpaper.sources;

import com.welrovan.auto.wallpaper.util.ObservableHorizontalScrollView;

class ScrollerCallback implements ObservableHorizontalScrollView.Callbacks {
    private final ChooseSourceFragment fragment;

    public ScrollerCallback(ChooseSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownMotionEvent() {
        ChooseSourceFragment fragment = this.fragment;
        if (fragment.scrollAnimator != null) {
            fragment.scrollAnimator.cancel();
            fragment.scrollAnimator = null;
        }
    }
}
