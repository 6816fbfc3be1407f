/*
 * Reacts to the end of two different folder animations, with mode choosing the branch. Mode 0
 * slides the folder name back to translationX 0 over 633 ms and plays the page-indicator entry
 * animation. When the flag is set, it also writes folder option 4 through the launcher's model
 * writer. Any other mode hides the color-picker and options buttons, animates the picker
 * indicator, and grows the color-picker view in over 150 ms.
 */
package com.gallerio.launcher.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AnimationUtils;

import com.gallerio.launcher.pageindicators.PageIndicatorDots;

final class Folder$10 extends AnimatorListenerAdapter {
    // Selects which of the listeners sharing this class runs
    public final int mode;
    final Folder folder;
    final boolean updateAnimationFlag;

    public Folder$10(Folder folder, boolean z, int i) {
        this.mode = i;
        this.folder = folder;
        this.updateAnimationFlag = z;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0: {
                folder.mFolderName.animate().setDuration(633).translationX(0.0f)
                        .setInterpolator(AnimationUtils.loadInterpolator(folder.mLauncher,
                                android.R.interpolator.fast_out_slow_in));
                PageIndicatorDots pageIndicator = folder.mPageIndicator;
                // The page indicator can be null, so its entry animation only plays when one
                // exists.
                if (pageIndicator != null) {
                    pageIndicator.playEntryAnimation();
                }
                if (this.updateAnimationFlag) {
                    folder.mInfo.setOption(4, true, folder.mLauncher.getModelWriter());
                }
                return;
            }
            default:
                Folder.getColorPickerButton(folder).setVisibility(8);
                Folder.getOptionsButton(folder).setVisibility(8);
                Folder.getColorPickerIndicator(folder).animVisible(this.updateAnimationFlag);
                // Only a picker view that is not already visible (0 is View.VISIBLE) is reset to
                // zero alpha and scale first. An already shown picker animates from where it is
                // instead of jumping back.
                if (Folder.getColorPickerView(folder).getVisibility() != 0) {
                    Folder.getColorPickerView(folder).setAlpha(0.0f);
                    Folder.getColorPickerView(folder).setScaleX(0.0f);
                    Folder.getColorPickerView(folder).setScaleY(0.0f);
                    Folder.getColorPickerView(folder).setVisibility(0);
                }
                // setListener(null) matters because a view's property animator is reused, so a
                // listener set by an earlier animation would otherwise fire again.
                Folder.getColorPickerView(folder).animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setListener(null).setDuration(150).start();
                return;
        }
    }
}
