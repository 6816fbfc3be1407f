/*
 * Update listener shared by two animations and selected by mode. Mode 0 sets the target
 * DownloadProgressButton's progress to MathStringOutlines.w applied to targetProgress, the current
 * progress and the animated fraction, then redraws the button. Any other mode takes its fraction
 * from the ValueAnimator reached through holder.second, not from the animator passed in, and
 * stores it as the progress of the ProgressDrawable held by holder.first's handler. The target's
 * type must match the mode, or the casts throw ClassCastException.
 */
package video.wallpaper.ui;

import callbacks.ItemSelectListener;
import presets.PresetSettingsCallback;

import android.animation.ValueAnimator;

import app.background.ColorTaskHolder;

import com.welrovan.theme.store.livewallpaper.gardelia.DownloadProgressButton;

import indicator.ProgressDrawable;

import launcher.wrappers.HolderClickHandler;

public final class ValueAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final Object target;

    public ValueAnimationListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                float fraction = (Float) animator.getAnimatedValue();
                DownloadProgressButton progressButton = (DownloadProgressButton) target;
                progressButton.progress = android.support.v4.media.MathStringOutlines.w(progressButton.targetProgress,
                        progressButton.progress, fraction, progressButton.progress);
                progressButton.invalidate();
                break;
            default:

              ColorTaskHolder holder = (ColorTaskHolder) target;
              HolderClickHandler handler = (HolderClickHandler) holder.first;
              // The passed animator is ignored in this mode; the value is read from the animator
              // stored in the PresetSettingsCallback's target.
              fraction = (Float) ((ValueAnimator) ((PresetSettingsCallback) ((ItemSelectListener) holder.second).value).target).getAnimatedValue();
              ProgressDrawable drawable = (ProgressDrawable) handler.target;
              drawable.progress = fraction;
              drawable.invalidateSelf();

      break;
  }
    }
}
