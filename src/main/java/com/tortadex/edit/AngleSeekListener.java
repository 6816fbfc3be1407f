/*
 * Copies a seek bar's progress directly into the angle of the dialog's current config item and
 * shows it in a label. With no current item, nothing changes, not even the label.
 */
package com.tortadex.edit;

import android.widget.SeekBar;
import android.widget.TextView;

import com.tortadex.BaseConfigItem;

public final class AngleSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final BaseConfigDialog owner;
    public final TextView label;

    public AngleSeekListener(BaseConfigDialog owner, TextView label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float val = progress;
        BaseConfigItem baseConfigItem = owner.currentConfig;
        if (baseConfigItem != null) {
            baseConfigItem.angle = val;
            label.setText(progress + "");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
