/*
 * Reacts to the end of the long-click scale animation in the tutorial. It hides the hand and
 * long-click images and opens the launcher's options: a popup at the centre of the drag layer when
 * Utilities.IS_P_LAUNCHER is set, overview mode otherwise. Two seconds later it hands control to
 * TeachingDismissRunnable, which moves on to the slide stage. Every step is skipped once
 * Launcher.isShowTeachingView is false.
 */
package com.gallerio.launcher.view;

import android.view.View;
import android.view.animation.Animation;

import com.gallerio.launcher.Launcher;
import com.gallerio.launcher.Utilities;

final class TeachingAnimationListener implements Animation.AnimationListener {
    /**
     * Package-visible so TeachingDismissRunnable can reach the view through this listener.
     */
    final TeachingView teachingView;

    TeachingAnimationListener( final TeachingView teachingView ) {
        this.teachingView = teachingView;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        final TeachingView teachingView = this.teachingView;
        // Once the tutorial has ended and this flag is cleared, a late end callback changes
        // nothing.
        if (Launcher.isShowTeachingView) {
            if (TeachingView.getHandView(teachingView) != null)
                TeachingView.getHandView(teachingView).setVisibility(View.GONE);
            if (TeachingView.getLongclickView(teachingView) != null)
                TeachingView.getLongclickView(teachingView).setVisibility(View.GONE);
            if (TeachingView.getLongclickBgView(teachingView) != null)
                TeachingView.getLongclickBgView(teachingView).setVisibility(View.GONE);

            // The dismiss step is posted only when the workspace exists, so without it the
            // tutorial sequence stops here.
            if (TeachingView.getLauncher(teachingView).mWorkspace != null) {
                if (Utilities.IS_P_LAUNCHER) {
                    View rootView = TeachingView.getLauncher(teachingView).getDragLayer();
                    // The popup is anchored at the drag layer's centre, e.g. at 540, 960 for a
                    // 1080 x 1920 layer.
                    if (rootView != null) {
                        OptionsPopupView.showDefaultOptions(
                                TeachingView.getLauncher(teachingView),
                                rootView.getWidth() / 2f,
                                rootView.getHeight() / 2f);
                    }
                } else
                    TeachingView.getLauncher(teachingView).showOverviewMode(false);
            teachingView.postDelayed(new TeachingDismissRunnable(
                    this), 2000 );
            }
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
