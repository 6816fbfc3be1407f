/*
 * Lays the picker above a row holding the swatch and hex field, and keeps the picker and hex field
 * in step both ways. A touch on the picker rewrites the hex text, and typed text that parses as a
 * colour moves the picker without notifying back. mUpdatingHex stops the text the code writes
 * itself from being parsed again.
 */
package com.tortadex.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import colorpicker.ColorSwatchDrawable;

/**
 * Content of the advanced colour dialog: the HSV picker, a swatch of the starting colour and a hex
 * field kept in step with the picker (typing a valid colour moves the picker).
 */
public class ColorPickerLayout extends LinearLayout implements ColorPickerView.OnColorChangedListener, TextWatcher {

    public final ColorPickerView colorPicker;
    public final EditText hexEditText;
    public final ColorSwatchDrawable colorSwatch;
    public boolean hexEnabled = true;
    public int color;
    private boolean mUpdatingHex;

    public ColorPickerLayout(Context context) {
        this(context, null);
    }

    public ColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16 dp in pixels; the swatch is two of these wide and high.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, 0);
        colorPicker = new ColorPickerView(context);
        colorPicker.listener = this;
        addView(colorPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setPadding(0, pad / 2, 0, 0);
        ImageView swatch = new ImageView(context);
        // color is still 0 here, so the dialog sets the swatch's colour after construction.
        colorSwatch = new ColorSwatchDrawable(getResources(), color, 0);
        swatch.setImageDrawable(colorSwatch);
        row.addView(swatch, pad * 2, pad * 2);
        hexEditText = new EditText(context);
        hexEditText.setSingleLine();
        hexEditText.addTextChangedListener(this);
        row.addView(hexEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the colour in the hex field, with the alpha digits only while the alpha slider shows. */
    public void updateHexValue(int c) {
        // setText calls afterTextChanged at once, and the flag makes it return rather than parse
        // the text back into the picker.
        mUpdatingHex = true;
        // For 0x80FF0000 this shows #80FF0000 with the alpha slider and #FF0000 without it.
        hexEditText.setText(colorPicker.alphaSliderVisible ? String.format("#%08X", c) : String.format("#%06X", c & 0xFFFFFF));
        mUpdatingHex = false;
    }

    @Override
    public void onColorChanged(int c) {
        if (hexEnabled) {
            updateHexValue(c);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mUpdatingHex) {
            return;
        }
        try {
            int c = Color.parseColor(s.toString());
            // With the slider hidden the alpha is forced to FF, so typing #80FF0000 still gives an
            // opaque red; false keeps the picker from rewriting the hex field while it is being
            // typed.
            colorPicker.setColor(colorPicker.alphaSliderVisible ? c : c | 0xFF000000, false);
        } catch (IllegalArgumentException e) {
            // Not a whole colour yet while typing.
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
