/*
 * Turns seek bar progress into a parallax Y offset in 0.1 steps, with progress 10 meaning zero.
 * The label always shows it, and the dialog's current item receives it when one is set.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

import com.tortadex.BaseConfigItem;

public final class ParallaxYSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BaseConfigDialog owner;
    public final TextView label;

    public ParallaxYSeekListener(BaseConfigDialog owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 14 gives (14 - 10) / 10 = 0.4, the default. Progress 20 gives 1.0.
        float parallaxOffsetY = ((float) progress - 10) / 10;
        label.setText(parallaxOffsetY + "");
        BaseConfigItem baseConfigItem = owner.currentConfig;
        if (baseConfigItem != null) {
            baseConfigItem.parallaxOffsetY = parallaxOffsetY;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
