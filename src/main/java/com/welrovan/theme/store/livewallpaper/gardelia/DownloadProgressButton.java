/*
 * Draws a rounded button whose look depends on state: a fill across a share of its width for
 * progress, and either a text label or three pulsing dots. updateProgress, setFinished and reset
 * each set the state and end with invalidate, so onDraw shows the change. Each update also starts
 * a short 0-to-1 animator whose listener is given this view. Three looping animators, each with a
 * listener given this view and its dot index, run only while waiting for the first bytes and while
 * the button is attached to a window.
 */
package com.welrovan.theme.store.livewallpaper.gardelia;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.parallax.R;

import java.util.ArrayList;

import video.wallpaper.ui.ButtonProgressListener;
import video.wallpaper.ui.ValueAnimationListener;

/**
 * The download button of the video wallpaper preview. State 0 shows "Download"; state 1 fills
 * with the download progress (0..100), easing toward each new value, with three pulsing dots until
 * the first bytes arrive; state 2 offers to set the downloaded video as the wallpaper.
 */
public class DownloadProgressButton extends View {
    /**
     * 0 idle, 1 downloading, 2 ready; onDraw picks the fill and the label from this.
     */
    public int state;
    /**
     * The value drawn, from 0 to 100; updateProgress sets only targetProgress and leaves this to
     * its animator's listener.
     */
    public float progress;
    public float targetProgress;
    /** Scale of the three waiting dots, each driven by its own animator. */
    public final float[] animatedValues = {1.0F, 1.0F, 1.0F};
    public ArrayList<ValueAnimator> animators;
    private ValueAnimator progressAnimator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Moves the progress toward p (0..100) over a short animation and enters state 1. */
    public void updateProgress(float p) {
        state = 1;
        // Clamped so the fill never passes the button's edges: 130 becomes 100 and -5 becomes 0.
        targetProgress = Math.max(0.0F, Math.min(p, 100.0F));
        if (progressAnimator != null) {
            // Cancelling first keeps two progress animators from updating the view at once.
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(300);
        progressAnimator.addUpdateListener(new ValueAnimationListener(this, 0));
        progressAnimator.start();
        // The raw p decides the dots: only a positive value counts as bytes having arrived.
        if (p > 0.0F) {
            stopDots();
        } else {
            startDots();
        }
        invalidate();
    }

    /** Shows that the video is ready: tapping now sets it as the wallpaper. */
    public void setFinished() {
        state = 2;
        // Both values are set together, so the full fill shows at once.
        progress = targetProgress = 100.0F;
        stopDots();
        setClickable(true);
        invalidate();
    }

    /** Back to "Download", e.g. after a failed download. */
    public void reset() {
        state = 0;
        progress = targetProgress = 0.0F;
        stopDots();
        setClickable(true);
        invalidate();
    }

    private void startDots() {
        // This guard stops repeated zero updates from stacking more looping animators.
        if (animators != null) {
            return;
        }
        animators = new ArrayList<>();
        for (int i = 0; i < animatedValues.length; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F).setDuration(900);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // The 150 ms steps stagger the three dots so they pulse one after another; each one
            // goes 1 to 0.3 and back in 900 ms, forever.
            animator.setStartDelay(i * 150L);
            animator.addUpdateListener(new ButtonProgressListener(this, i));
            animator.start();
            animators.add(animator);
        }
    }

    private void stopDots() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.cancel();
            }
            // Nulling the list is what onDraw checks to switch from dots back to text, and it lets
            // startDots create new animators later.
            animators = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the dots that detaching stopped, if the button is still waiting for the first
        // bytes.
        if (state == 1 && targetProgress <= 0.0F) {
            startDots();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Infinite animators would otherwise keep running and keep their listeners, which hold
        // this view, after it leaves the window.
        stopDots();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2.0F;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFF455A64);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (state != 0) {
            paint.setColor(0xFF2E7D32);
            canvas.save();
            // Clipping to the progress width and then drawing the rounded shape again keeps the
            // rounded left end; at 40% of a 300 px button the fill covers 120 px.
            canvas.clipRect(0, 0, getWidth() * progress / 100.0F, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        if (state == 1 && animators != null) {
            paint.setColor(Color.WHITE);
            float dot = getHeight() / 10.0F;
            for (int i = 0; i < animatedValues.length; i++) {
                // The dots sit at the centre and four dot radii to either side; each radius is a
                // tenth of the height times its animated scale.
                canvas.drawCircle(getWidth() / 2.0F + (i - 1) * dot * 4, getHeight() / 2.0F, dot * animatedValues[i], paint);
            }
        } else {
            String label = state == 0 ? getContext().getString(R.string.video_download)
                    : state == 1 ? Math.round(progress) + "%" : getContext().getString(R.string.video_set_wallpaper);
            // Putting the baseline at half of height minus ascent minus descent centres the text
            // vertically, since ascent is negative.
            canvas.drawText(label, getWidth() / 2.0F, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2.0F, textPaint);
        }
    }
}
