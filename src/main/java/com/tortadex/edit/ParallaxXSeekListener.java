/*
 * Maps seek bar progress to a parallax X offset in 0.1 steps centred on progress 10, and stores it
 * on the dialog's current item. The label updates even when no item is loaded.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

public final class ParallaxXSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BaseConfigDialog owner;
    public final TextView label;

    public ParallaxXSeekListener(BaseConfigDialog owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 13 gives (13 - 10) / 10 = 0.3, the constructor default. Progress 0 gives -1.0.
        float parallaxOffsetX = ((float) progress - 10) / 10;
        label.setText(parallaxOffsetX + "");
        if (owner.currentConfig != null) {
            owner.currentConfig.parallaxOffsetX = parallaxOffsetX;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
