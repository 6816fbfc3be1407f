/*
 * Runs one delayed step of the tutorial from the view's message queue. Mode 0, posted by
 * playTeaching, starts the long-click stage and falls back to cancelTeaching if that throws. Any
 * other mode is posted by startSlideStage two seconds after the slide hint appears. It clears the
 * hints, triggers the launcher's discovery bounce and schedules overlay removal one second later.
 */
package com.gallerio.launcher.view;

import android.view.View;

import com.gallerio.launcher.Launcher;

final class TeachingStepRunnable implements Runnable {
    private final TeachingView teachingView;
    // 0 starts the long-click stage; any other value finishes the slide stage
    private final int mode;

    TeachingStepRunnable( final TeachingView teachingView, final int mode ) {
        this.mode = mode;
        this.teachingView = teachingView;
    }
    @Override
    public void run() {
        switch (mode) {
            case 0: {
                TeachingView teachingView = this.teachingView;
                // isTeachingBlocked always returns false, so this early return is never taken.
                if (TeachingView.isTeachingBlocked(teachingView)) return;
                try {
                    TeachingView.startLongclickStage(teachingView);
                } catch (final Exception e) {
                    teachingView.cancelTeaching();
                }
            }
            break;
            default: {
                final TeachingView teachingView = this.teachingView;
                if (Launcher.isShowTeachingView) {
                    // Unlike the calls below, these two views are used without a null check, so
                    // init() must already have found them.
                    TeachingView.getTopSlideView(teachingView).setVisibility(View.GONE);
                    TeachingView.getHandView(teachingView).setVisibility(View.GONE);
                    if (TeachingView.getTipView(teachingView) != null)
                        TeachingView.getTipView(teachingView).setText("");
                    if (TeachingView.getUserGuideView(teachingView) != null)
                        TeachingView.getUserGuideView(teachingView).setVisibility(View.GONE);
                    TeachingView.getLauncher(teachingView).showDiscoveryBounce();
                    teachingView.postDelayed(TeachingView.getRemoveOverlayRunnable(teachingView),
                            1000);
                }
            }
        }
    }
}
