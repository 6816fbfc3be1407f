/*
 * Builds the dialog's content and seeds the picker, swatch and hex field with the starting colour
 * one by one, because the picker is set without notifying. The setters then change the live
 * layout's alpha slider and hex field.
 */
package com.tortadex.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * The advanced colour dialog: a ColorPickerLayout starting on the given colour; OK hands the
 * picked colour to colorListener.
 */
public class ColorPickerDialog extends AlertDialog {
    public ColorPickerView.OnColorChangedListener colorListener;
    public final ColorPickerLayout layout;

    public ColorPickerDialog(Context context, int color) {
        super(context);
        layout = new ColorPickerLayout(context);
        layout.color = color;
        layout.colorSwatch.color = color;
        layout.colorPicker.setColor(color, false);
        layout.updateHexValue(color);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, which) -> {
            if (colorListener != null) {
                colorListener.onColorChanged(layout.colorPicker.getColor());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, which) -> d.dismiss());
    }

    public void setAlphaSliderVisible(boolean visible) {
        ColorPickerView picker = layout.colorPicker;
        picker.alphaSliderVisible = visible;
        // onDraw rebuilds the dropped alpha shader, and requestLayout is needed because the
        // measured height includes the alpha bar only while it shows.
        picker.alphaShader = null;
        picker.requestLayout();
        // The hex text switches between eight and six digits with the slider, so it is rewritten
        // now.
        layout.updateHexValue(picker.getColor());
    }

    public void setHexValueEnabled(boolean enabled) {
        layout.hexEnabled = enabled;
        layout.hexEditText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
