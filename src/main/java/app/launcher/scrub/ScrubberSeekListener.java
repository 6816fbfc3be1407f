/*
 * Connects a SeekBar to a BaseRecyclerViewScrubber. Starting a drag pops the scrubber's indicator
 * in. Stopping a drag hides it, but only while hasShown is false. Each user-driven progress change
 * posts two messages to the scrubber's handler: 1001 with the raw progress, bar width and previous
 * progress, then 1000 with the section index from the scrubber's SectionIndexer. lastProgress
 * carries the previous value between calls, so the indexer can tell the drag direction.
 */
package app.launcher.scrub;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import com.welrovan.select.view.BaseRecyclerViewScrubber;

public final class ScrubberSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BaseRecyclerViewScrubber scrubber;

    /** True when the scrubber's thumb is being dragged by the user. */
    public boolean visible = false;

    /** Set when the popup's show animation starts. */
    public boolean hasShown = false;

    /* The last progress reported by the user. */
    public int lastProgress = -1;

    public ScrubberSeekListener(BaseRecyclerViewScrubber scrubber) {
        this.scrubber = scrubber;
    }

    public void hide() {
        if (scrubber.scrubberIndicator == null) return;

        // Fades and shrinks the indicator to nothing over 150 ms after a 200 ms delay; does
        // nothing when the scrubber has no indicator.
        scrubber.scrubberIndicator.animate().alpha(0).scaleX(0).scaleY(0).setStartDelay(200).setDuration(150)
                .setListener(new anim.AnimatorHideListener(this, 1));
    }

    public void animateVisibility(boolean newVisibility) {
        // The flag is recorded even when there is no indicator to animate.
        visible = newVisibility;
        if (scrubber.scrubberIndicator == null) return;
        if (visible) {
            // Stop any current animation.
            scrubber.scrubberIndicator.animate().cancel();

            // The pivot sits at the horizontal centre, 90% of the way down, so the indicator grows
            // out of a point near its bottom edge.
            scrubber.scrubberIndicator.setPivotX(scrubber.scrubberIndicator.getMeasuredWidth() / 2);
            scrubber.scrubberIndicator.setPivotY(scrubber.scrubberIndicator.getMeasuredHeight() * 0.9f);
            // The indicator is reset to invisible and zero scale after the cancel, so every show
            // starts from nothing even if a hide was halfway through.
            scrubber.scrubberIndicator.setAlpha(0f);
            scrubber.scrubberIndicator.setScaleX(0f);
            scrubber.scrubberIndicator.setScaleY(0f);
            scrubber.scrubberIndicator.setVisibility(View.VISIBLE);
            hasShown = true;
            scrubber.scrubberIndicator.animate().alpha(1).scaleX(1).scaleY(1).setStartDelay(0).setDuration(60)
                    .setListener(new anim.AnimatorEndListener(this, 1)).start();
        } else {
            // Only hide when the show flag is not set.
            if (!hasShown) {
                hide();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are forwarded, and only when there is a target view and an
        // indexer to map progress.
        if ((scrubber.recyclerView != null || scrubber.pagedView != null) && scrubber.sectionIndexer != null && fromUser) {
            Handler mHandler = scrubber.handler;
            // Post the new progress together with the previous one.
            Message hideMsg = mHandler.obtainMessage(1001);
            hideMsg.what = 1001;
            hideMsg.arg1 = progress;
            hideMsg.arg2 = seekBar.getWidth();
            // The previous progress is boxed into obj; on the first change it is still -1.
            hideMsg.obj = lastProgress;
            mHandler.sendMessage(hideMsg);

            // Post the section index mapped from the progress.
            int newSection = scrubber.sectionIndexer.mapIndex(lastProgress, progress);
            mHandler = scrubber.handler;
            Message updateMsg = mHandler.obtainMessage(1000);
            updateMsg.what = 1000;
            updateMsg.arg1 = newSection;
            mHandler.sendMessage(updateMsg);

            // Update the last progress
            lastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        animateVisibility(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.getProgress();
        animateVisibility(false);
    }
}
