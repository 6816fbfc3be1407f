/*
 * Runnable whose mode chooses the work and how the target is cast. The modes cover: loading the
 * image selector's first folder, drawing one frame of a ProgressAnimDrawable, showing the search
 * loading indicator, handling a payment-screen timeout, and polling the play view's progress. Mode
 * 1 reschedules the drawable's animationRunnable until progress reaches 1. The default mode
 * reposts the activity's progressRunnable every 300 ms with no stop condition here.
 */
package app.preview;

import android.os.SystemClock;
import android.view.View;

import com.example.search.SearchActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.tortadex.picmotion.PicMotionActivity;
import com.tortadex.views.PlayView;
import com.gallerio.ad.billing.PrimeActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import anim.ProgressAnimDrawable;
import lwp.LWPAnimator;
import model.folder.Folder2;

public final class DelayedTask implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedTask(Object t, int m) {
        mode = m;
        target = t;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // SelectionListener.onUsageLoaded stores these folders and then posts this task.
                // If the list is null or empty, nothing changes.
                ArrayList<Folder2> folders = ((SelectionListener) target).activity.folders;
                if (folders != null && !folders.isEmpty()) {
                    // The folder list is built before the first folder, at index 0, is loaded.
                    ImageSelectorActivity.initFolderList(((SelectionListener) target).activity);
                    ((SelectionListener) target).activity.loadFolder((Folder2) ((SelectionListener) target).activity.folders.get(0));
                }
                break;
            case 1:
                // Advance the animation and reschedule until it completes
                ((ProgressAnimDrawable) target).progress = Math.min(1f, (float) (SystemClock.uptimeMillis() - ((ProgressAnimDrawable) target).startTime) / ((ProgressAnimDrawable) target).duration);
                // The exact comparison works because Math.min returns exactly 1f whenever time
                // runs past the duration.
                if (((ProgressAnimDrawable) target).progress == 1f) {
                    ((ProgressAnimDrawable) target).running = false;
                }
                if (((ProgressAnimDrawable) target).running) {
                    ((ProgressAnimDrawable) target).scheduleSelf( ((ProgressAnimDrawable) target).animationRunnable, 16 + SystemClock.uptimeMillis());
                }
                ((ProgressAnimDrawable) target).invalidateSelf();
                break;
            case 2:
                ((SearchActivity) target).hotWordBinding.loadingIcon.setVisibility(View.VISIBLE);
                ((SearchActivity) target).hotWordBinding.refreshButton.setVisibility(View.GONE);
                ((SearchActivity) target).loadingAnimator.start();
                break;
            case 3:
                // The event is logged through MobclickAgent only when dismissLoadingDialog returns
                // true.
                if (((PrimeActivity) target).dismissLoadingDialog()) {
                    MobclickAgent.onEvent(((PrimeActivity) target), "click_pay_not_show_gpui_10s_timeout");
                }
                break;
            default:
                // Sync the play view's progress with the animator
                final PlayView playView = ((PicMotionActivity) target).binding.playView;
                // Progress is recomputed only in state 1. In any other state the loop keeps
                // polling without changing the view.
                if (playView.state == 1) {
                    LWPAnimator doc_animator = ((PicMotionActivity) target).binding.testSurfaceView.renderer.animator;
                    float y = doc_animator.duration;
                    // Progress counts only the part beyond 0.2, scaled by duration. With a
                    // duration of 5000 and progress 0.7 this gives 5000 × 0.5 = 2500. Any progress
                    // up to 0.2 gives 0.
                    int x = (int) (y * Math.max(0.0f, doc_animator.progress - 0.2f));
                    // The result is clamped to the range 0 to maxProgress before the redraw.
                    playView.progress = Math.max(Math.min(playView.maxProgress, x), 0);
                    playView.invalidate();
                }
                ((PicMotionActivity) target).handler.postDelayed(((PicMotionActivity) target).progressRunnable, 300);
                break;
        }
    }
}
