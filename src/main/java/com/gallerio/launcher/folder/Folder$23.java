/*
 * Animation listener that sets the given view INVISIBLE when its animation ends, keeping its
 * layout space. Start and repeat events are ignored.
 */
package com.gallerio.launcher.folder;

import android.view.View;
import android.view.animation.Animation;

final class Folder$23 implements Animation.AnimationListener {
    final View view;

    public Folder$23(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
