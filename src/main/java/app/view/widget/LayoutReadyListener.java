/*
 * One-shot global layout listener that waits until a view has been measured, then unregisters
 * itself. Kind 0 gives an AutoLineBreakLayout its measured width when lineWidth is still 0, then
 * reruns its layout. Any other kind records the size of a VideoClipActivity's video area and then
 * loads its video source.
 */
package app.view.widget;

import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import com.tortadex.views.AutoLineBreakLayout;
import com.videoclip.VideoClipActivity;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0: {
                AutoLineBreakLayout layout = (AutoLineBreakLayout) this.target;
                if (layout.lineWidth == 0) {
                    layout.lineWidth = layout.getMeasuredWidth();
                }
                layout.relayout();
                // Removed after the first call because global layout fires on every layout pass;
                // staying registered would rerun relayout each time.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
                return;
            }
            default: {
                VideoClipActivity activity = (VideoClipActivity) this.target;
                activity.previewWidth = activity.getBinding().videoLayout.getMeasuredWidth();
                activity.previewHeight = activity.getBinding().videoLayout.getMeasuredHeight();
                int width = activity.previewWidth;
                int height = activity.previewHeight;
                activity.getBinding().videoLayout.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
                // The video loads only once, after the size fields have been set.
                activity.loadVideo(activity.videoSource);
                return;
            }
        }
    }

    public LayoutReadyListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }
}
