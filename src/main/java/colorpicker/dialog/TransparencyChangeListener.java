package colorpicker.dialog;

import android.widget.SeekBar;

/**
 * The transparency bar of a ColorPickerDialogFragment (kind 0): 0 is opaque and 255 fully clear;
 * the label shows it in percent and the selected colour takes the matching alpha.
 */
public final class TransparencyChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ColorPickerDialogFragment fragment;
    public final int kind;

    public TransparencyChangeListener(ColorPickerDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.transparencyLabel.setText(progress * 100 / 255 + "%");
        fragment.selectedColor = (fragment.selectedColor & 0x00FFFFFF) | ((255 - progress) << 24);
        if (fragment.colors != null) {
            fragment.palette.drawPalette(fragment.selectedColor, fragment.colors);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
