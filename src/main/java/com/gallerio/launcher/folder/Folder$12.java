/*
 * Animator listener for a folder with two modes. Mode 0 drives a close: at start it sends an
 * accessibility window-state event with the folder-closed text and sets the folder state to 1. At
 * end it clears the folder's layer type and calls the close-complete step. Any other mode acts
 * only at the end: it hides the color-picker view and its indicator, then fades and scales the
 * color-picker and options buttons back in after a 150 ms delay.
 */
package com.gallerio.launcher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.welrovan.parallax.R;
import com.gallerio.launcher.Utilities;

final class Folder$12 extends AnimatorListenerAdapter {
    public Folder$12(Folder folder, int i) {
        this.mode = i;
        this.folder = folder;
    }
    final Folder folder;
    public final int mode;

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                Folder target = this.folder;
                Utilities.sendCustomAccessibilityEvent(target,
                        AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
                        target.getContext().getString(R.string.folder_closed));
                target.mState = 1;
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                Folder target = this.folder;
                target.setLayerType(View.LAYER_TYPE_NONE, null);
                Folder.onCloseComplete(target);
                break;
            default:
                Folder target2 = this.folder;
                Folder.getColorPickerView(target2).setVisibility(8);
                Folder.getColorPickerIndicator(target2).animVisible(false);
                // A button that is not yet visible (0 is View.VISIBLE) starts from zero alpha and
                // scale, so the grow below begins from nothing. A button that is already visible
                // animates from its current values.
                if (Folder.getColorPickerButton(target2).getVisibility() != 0) {
                    Folder.getColorPickerButton(target2).setAlpha(0.0f);
                    Folder.getColorPickerButton(target2).setScaleY(0.0f);
                    Folder.getColorPickerButton(target2).setScaleX(0.0f);
                    Folder.getColorPickerButton(target2).setVisibility(0);
                }
                Folder.getColorPickerButton(target2).animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setStartDelay(150).setDuration(150).start();
                if (Folder.getOptionsButton(target2).getVisibility() != 0) {
                    Folder.getOptionsButton(target2).setAlpha(0.0f);
                    Folder.getOptionsButton(target2).setScaleY(0.0f);
                    Folder.getOptionsButton(target2).setScaleX(0.0f);
                    // For a folder whose container is -102, the options button is set to 8
                    // (View.GONE) instead of VISIBLE. Every other container shows it.
                    if (target2.mInfo.container == -102) {
                        Folder.getOptionsButton(target2).setVisibility(8);
                    } else {
                        Folder.getOptionsButton(target2).setVisibility(0);
                    }
                }
                Folder.getOptionsButton(target2).animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setStartDelay(150).setDuration(150).start();
                break;
        }
    }
}
