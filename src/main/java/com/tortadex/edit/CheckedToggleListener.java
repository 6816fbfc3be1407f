/*
 * Reacts to a switch in one of two set-ups chosen by constructor. Mode 0 stores the checked state
 * as a GIF item's playWhenClick and enables the parent rows of the loop fields only while the
 * switch is off. Mode 1 enables three seek bars while the switch is on and copies the state into
 * the dialog's current parallaxMode. The Object fields hold different types per mode and are cast
 * back on each change.
 */
package com.tortadex.edit;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.tortadex.BaseConfigItem;
import com.tortadex.gif.GifItem;

public final class CheckedToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Set to 0 by the GIF constructor and 1 by the dialog constructor. It selects the casts and
     * the branch in onCheckedChanged.
     */
    public final int mode;
    /**
     * Holds the GifItem in mode 0 and the scale seek bar in mode 1.
     */
    public final Object target;
    /**
     * Holds the loop gap-time EditText in mode 0 and the BaseConfigDialog in mode 1.
     */
    public final Object owner;
    public final View firstView;
    public final View secondView;

    public CheckedToggleListener(GifItem target,
                                 EditText etGifGapTime, EditText etLoopCount, EditText etLoopCountGapTime) {
        mode = 0;
        this.target = target;
        this.firstView = etGifGapTime;
        this.secondView = etLoopCount;
        this.owner = etLoopCountGapTime;
    }

    public CheckedToggleListener(BaseConfigDialog owner,
                                 AppCompatSeekBar scaleSeekBar, AppCompatSeekBar alphaSeekBar, AppCompatSeekBar parallaxOffsetZSeekBar) {
        mode = 1;
        this.target = scaleSeekBar;
        this.firstView = alphaSeekBar;
        this.secondView = parallaxOffsetZSeekBar;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                GifItem gifItem = (GifItem) target;
                gifItem.playWhenClick = isChecked;
                // The gap-time row's parent follows the switch only when gapTimeFixed is false.
                if (!gifItem.gapTimeFixed) {
                    firstView.setEnabled(false);
                    View etGifGapTimeParent = (View) ((EditText) firstView).getParent();
                    etGifGapTimeParent.setEnabled(!isChecked);
                }
                View etLoopCountParent = (View) ((EditText) secondView).getParent();
                etLoopCountParent.setEnabled(!isChecked);

                View etLoopCountGapTimeParent = (View) ((EditText) owner).getParent();
                etLoopCountGapTimeParent.setEnabled(!isChecked);
                break;
            case 1:
                ((AppCompatSeekBar) target).setEnabled(isChecked);
                ((AppCompatSeekBar) firstView).setEnabled(isChecked);
                ((AppCompatSeekBar) secondView).setEnabled(isChecked);
                BaseConfigItem baseConfigItem = ((BaseConfigDialog) owner).currentConfig;
                if (baseConfigItem != null) {
                    baseConfigItem.parallaxMode = isChecked;
                }
                break;
        }
    }
}
