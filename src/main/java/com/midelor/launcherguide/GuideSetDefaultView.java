/*
 * Runs the guide's tap animation on child views found by id after inflation. The finger slides up
 * 60dp into place, then shrinks to 0.8 and back while the target grows to 1.2 and back. When the
 * set ends, the end listener swaps the foreground picture, waits one second and restarts the same
 * set, counting repeatCount down. Detaching from the window clears the set and cancels it, which
 * ends the loop.
 */
package com.midelor.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.parallax.R;

/**
 * The animated hint of the default-launcher guide: a finger (indicator) moves onto this app's
 * entry (target) and taps it, over a small picture of the settings screen (desktop). The tap is
 * replayed repeatCount more times, a second apart (negative: forever).
 */
public class GuideSetDefaultView extends FrameLayout {

    public View indicatorView;
    public View desktopView;
    public View foregroundView;
    public View targetView;
    public View desktopImage;
    /**
     * Counting down never takes a negative value to zero, so -1 replays until detach; 2 gives the
     * first run plus two replays, after which the 0 check stops it.
     */
    public int repeatCount = -1;
    public AnimatorSet animatorSet;

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        desktopView = findViewById(R.id.guide_desktop);
        desktopImage = findViewById(R.id.guide_desktop_image);
        foregroundView = findViewById(R.id.guide_foreground);
        targetView = findViewById(R.id.guide_target);
        indicatorView = findViewById(R.id.guide_indicator);
    }

    public void startAnimation() {
        // 60dp in pixels, for example 180 at density 3; the finger starts that far below its
        // place.
        float distance = getResources().getDisplayMetrics().density * 60;
        ValueAnimator move = ValueAnimator.ofFloat(distance, 0f).setDuration(600);
        move.addUpdateListener(a -> indicatorView.setTranslationY((float) a.getAnimatedValue()));
        ValueAnimator press = ValueAnimator.ofFloat(1f, 0.8f, 1f).setDuration(400);
        press.addUpdateListener(a -> {
            float scale = (float) a.getAnimatedValue();
            indicatorView.setScaleX(scale);
            indicatorView.setScaleY(scale);
            // Mirrors the finger's scale around 1, so a finger at 0.8 leaves the target at 1.2.
            targetView.setScaleX(2f - scale);
            targetView.setScaleY(2f - scale);
        });
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(move, press);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Runs on every restart and undoes the foreground swap made at the previous end.
                desktopImage.setBackgroundResource(R.drawable.guide_set_default_desktop_scroll_off);
                foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                foregroundView.setBackgroundResource(R.drawable.guide_set_default_desktop_foreground2);
                postDelayed(() -> {
                    // A restart posted before detach still fires afterwards; the null check stops
                    // it from restarting a cancelled set.
                    if (repeatCount != 0 && animatorSet != null) {
                        repeatCount--;
                        animatorSet.start();
                    }
                }, 1000);
            }
        });
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // The field is cleared before cancel because AnimatorSet.cancel also delivers
            // onAnimationEnd, and its posted runnable must then find null.
            AnimatorSet set = animatorSet;
            animatorSet = null;
            set.cancel();
        }
    }
}
