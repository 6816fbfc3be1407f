/*
 * A TableLayout that lays colours out as fixed-size square swatches in rows of a set width. init
 * must run before drawPalette, since it sets the swatch size, column count and listener the layout
 * relies on. Each drawPalette call clears the table and rebuilds every row, so it is also how the
 * selection tick moves.
 */
package com.extra.preferencelib.preferences.colorpicker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import colorpicker.ColorSwatchDrawable;
import colorpicker.dialog.ColorPickerDialogFragment;
import colorpicker.dialog.OnColorSelectedListener;

import com.ixlevia.widget.ThemeFilterClickListener;

/**
 * Rows of round colour swatches; a click reports the swatch's colour. An editable palette
 * ends with a "+" swatch that reopens its dialog's advanced picker.
 */
public class ColorPickerPalette extends TableLayout {
    /**
     * When set, drawPalette appends one "+" swatch after the colours.
     */
    public boolean editable;
    public ColorPickerDialogFragment dialog;
    public int swatchSize;
    public int columns;
    public OnColorSelectedListener listener;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the swatch size in pixels, the swatches per row and who hears a pick. */
    public void init(int size, int columns, OnColorSelectedListener listener) {
        this.swatchSize = size;
        // Clamped to at least one, since the row break uses i % columns.
        this.columns = Math.max(1, columns);
        this.listener = listener;
    }

    /** Shows the colours; the selected one carries a tick. */
    public void drawPalette(int selectedColor, int[] colors) {
        // Every call rebuilds from nothing, so swatches never pile up across redraws.
        removeAllViews();
        TableRow row = null;
        // Example: 5 colours, editable, 4 columns gives 6 cells; new rows start at 0 and 4, so the
        // second row holds the fifth colour and the "+".
        int count = colors.length + (editable ? 1 : 0);
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                row = new TableRow(getContext());
                row.setGravity(Gravity.CENTER);
                addView(row);
            }
            TextView swatch = new TextView(getContext());
            swatch.setGravity(Gravity.CENTER);
            if (i < colors.length) {
                final int color = colors[i];
                swatch.setBackground(new ColorSwatchDrawable(getResources(), color, 1));
                // The tick goes on every swatch equal to selectedColor, so a colour listed twice
                // is ticked twice.
                swatch.setText(color == selectedColor ? "\u2713" : "");
                // Each listener captures its own colour, and the listener field is read at click
                // time, so init may run after drawing.
                swatch.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onColorSelected(color);
                    }
                });
            } else {
                swatch.setText("+");
                swatch.setOnClickListener(new ThemeFilterClickListener(this, 1));
            }
            TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
            // A margin of one eighth of the size on every side, for example 6 px for 48 px
            // swatches.
            params.setMargins(swatchSize / 8, swatchSize / 8, swatchSize / 8, swatchSize / 8);
            row.addView(swatch, params);
        }
    }
}
