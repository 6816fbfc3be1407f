/*
 * Builds the palette as table rows with a fixed number of swatches each. init must run before
 * drawPalette, because it sets the swatch size and the column count the row breaks depend on; with
 * columns still 0, i % columns would throw. drawPalette then rebuilds every row from the colours
 * it is given.
 */
package com.tortadex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.corner.ui.BatteryCardClickListener;
import colorpicker.ColorPickerDialog;
import colorpicker.ColorSelectionListener;
import colorpicker.ColorSwatchDrawable;
import colorpicker.ColorSwatchView;

/**
 * Rows of round colour swatches of the ColorPickerDialog; a tap reports the swatch's colour to
 * selectionListener. An editable palette ends with a "+" swatch that opens pickerDialog's advanced
 * picker.
 */
public class ColorPickerPalette extends TableLayout {
    public boolean editable;
    public ColorPickerDialog pickerDialog;
    public ColorSelectionListener selectionListener;
    public int swatchSize;
    public int columns;

    public ColorPickerPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the swatch size in pixels, the swatches per row and who hears a pick. */
    public void init(int size, int columns, ColorSelectionListener listener) {
        // A size of 0 or less falls back to 40 dp in pixels, and a column count of 0 or less falls
        // back to 4.
        swatchSize = size > 0 ? size : (int) (40 * getResources().getDisplayMetrics().density);
        this.columns = Math.max(1, columns > 0 ? columns : 4);
        selectionListener = listener;
        if (listener instanceof ColorPickerDialog) {
            pickerDialog = (ColorPickerDialog) listener;
        }
    }

    /** Shows the colours; the selected one carries a tick. */
    public void drawPalette(int selectedColor, int[] colors) {
        // Old rows go first, so a second call replaces the palette rather than adding to it.
        removeAllViews();
        TableRow row = null;
        // The "+" swatch takes one more cell: 5 colours in 4 columns, editable, give 6 cells, a
        // row of 4 and a row of 2.
        int count = colors.length + (editable ? 1 : 0);
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                row = new TableRow(getContext());
                row.setGravity(Gravity.CENTER);
                addView(row);
            }
            ColorSwatchView swatch = new ColorSwatchView(getContext());
            TextView mark = new TextView(getContext());
            mark.setGravity(Gravity.CENTER);
            swatch.addView(mark);
            if (i < colors.length) {
                swatch.color = colors[i];
                swatch.listener = selectionListener;
                swatch.setBackground(new ColorSwatchDrawable(getResources(), colors[i], 1));
                // The tick needs an exact ARGB match, so a colour that differs only in alpha shows
                // none.
                mark.setText(colors[i] == selectedColor ? "\u2713" : "");
                swatch.setOnClickListener(swatch);
            } else {
                mark.setText("+");
                swatch.setOnClickListener(new BatteryCardClickListener(this, 1));
            }
            TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
            // Each swatch has an eighth of its size as margin on every side.
            params.setMargins(swatchSize / 8, swatchSize / 8, swatchSize / 8, swatchSize / 8);
            row.addView(swatch, params);
        }
    }
}
