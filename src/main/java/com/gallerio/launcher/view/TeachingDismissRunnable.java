/*
 * Closes whatever the long-click stage opened and then starts the slide stage;
 * TeachingAnimationListener posts it two seconds after the long-click animation ends.
 */
package com.gallerio.launcher.view;

import com.gallerio.launcher.AbstractFloatingView;
import com.gallerio.launcher.Utilities;

public final class TeachingDismissRunnable implements Runnable {
    private final TeachingAnimationListener listener;

    public TeachingDismissRunnable(final TeachingAnimationListener teachingAnimationListener) {
        this.listener = teachingAnimationListener;
    }

    @Override
    public void run() {
        TeachingAnimationListener animationListener = this.listener;
        TeachingView teachingView = animationListener.teachingView;
        if (Utilities.IS_P_LAUNCHER) {
            // The open floating view matched by 1023 is closed with animation; when none is open,
            // nothing is closed but the slide stage still starts.
            AbstractFloatingView openView = AbstractFloatingView.getOpenView(1023, TeachingView.getLauncher(teachingView));
            if (openView != null) {
                openView.close(true);
            }
        } else {
            TeachingView.getLauncher(teachingView).showWorkspace(null, true);
        }
        TeachingView.startSlideStage(teachingView);
    }
}
