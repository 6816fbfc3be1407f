/*
 * A dialog fragment that shows a palette of preset colors and a row of recent colors, and records
 * each pick. A separate static helper shows an advanced picker dialog instead. onCreate reads the
 * arguments, any saved state and the recent-color list stored in default SharedPreferences.
 * onCreateDialog then builds both palettes, with this fragment as their listener. A pick reaches
 * onColorSelected, which notifies the listeners, redraws the palette, stores the color at the
 * front of the recent list and dismisses the dialog. onSaveInstanceState writes back the two keys
 * that onCreate restores.
 */
package colorpicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.wallpaper3.AppUtils;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerPalette;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tortadex.colorpicker.ColorPickerLayout;
import com.tortadex.colorpicker.ColorPickerView;
import com.welrovan.parallax.R;

import colorpicker.ColorSwatchDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class ColorPickerDialogFragment extends DialogFragment implements OnColorSelectedListener {
    public static final int[] PALETTE_COLORS = new int[]{-1, -10453621, -4144960, -14273992, -16119286, -769226, -1499549, -6543440, -5236961, -10011977, -15132304, -12627531, -14575885, -16537100, -16728876, -16738680, -11751600, -7617718, -5317, -9728477, -16121, -26624, -43230};
    public OnColorSelectedListener listener;
    public int titleId;
    public int[] colors;
    /**
     * Color highlighted in both palettes; onColorSelected compares it against each new pick to
     * decide whether a redraw is needed.
     */
    public int selectedColor;
    public ColorPickerPalette palette;
    public ColorPickerPalette recentPalette;
    public ProgressBar progressBar;
    public TextView recentLabel;
    public int columns;
    public int itemSize;
    public View transparencyLayout;
    public TextView transparencyLabel;
    public SeekBar transparencySeekBar;
    public boolean showTransparency;
    /**
     * onCreate always assigns this, at worst an empty array, so onColorSelected can loop over it;
     * that loop depends on onCreate having run first.
     */
    public int[] recentColors;

    /**
     * The title defaults to a string resource until onCreate replaces it with the "title_id"
     * argument.
     */
    public ColorPickerDialogFragment() {
        titleId = R.string.color_picker_default_title;
        colors = null;
        recentColors = null;
    }

    /**
     * Static path that does not use a fragment instance: it inflates the advanced picker layout,
     * starts it at prefColor and shows a dialog whose Done button passes the picker's final color
     * to listener through ColorPickerClickListener.
     */
    public static void show(Activity act, int prefColor, OnColorSelectedListener listener) {
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ColorPickerLayout layout = (ColorPickerLayout) inflater.inflate(R.layout.lib_advanced_colorpicker_layout, null);

        ColorPickerView colorPickerView = layout.colorPicker;
        // Forces the alpha slider on; the cached shaders are cleared and a layout is requested so
        // the view rebuilds with the extra slider.
        if (!colorPickerView.alphaSliderVisible) {
            colorPickerView.alphaSliderVisible = true;
            colorPickerView.valShader = null;
            colorPickerView.satShader = null;
            colorPickerView.alphaShader = null;

            colorPickerView.getClass();

            colorPickerView.requestLayout();
        }
        if (layout.hexEnabled) {
            // The alpha slider was just forced on, so the 9-character limit applies here, leaving
            // room for the alpha digits in the hex text.
            if (layout.colorPicker.alphaSliderVisible) {
                layout.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
            } else {
                layout.hexEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            }
            layout.updateHexValue(layout.colorPicker.getColor());
        }
        int value = prefColor;
        // Both the layout's own color and the picker view are seeded with the preference color;
        // false is passed as setColor's second argument.
        layout.color = value;
        final ColorPickerView colorPickerView2 = layout.colorPicker;
        if (colorPickerView2 != null) {
            colorPickerView2.setColor(value, false);
        }
        final ColorPickerLayout colorPickerLayout = layout;
        ColorSwatchDrawable colorSwatchDrawable = colorPickerLayout.colorSwatch;

        // The preview swatch is optional; when present it copies the layout color into its paint
        // and invalidates itself to redraw.
        if (colorSwatchDrawable != null) {
            colorPickerLayout.colorSwatch.color = colorPickerLayout.color;
            colorSwatchDrawable.selectionPaint.setColor(colorPickerLayout.colorSwatch.color);
            colorPickerLayout.colorSwatch.invalidateSelf();
        }
        layout.updateHexValue(layout.color);
        //dialog
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(act, AppUtils.getDialogTheme(act));
        // Only a positive button is set, so cancelling or dismissing the dialog reports no color.
        builder.setView(layout)
                .setPositiveButton(R.string.done, new ColorPickerClickListener(listener, layout));
        builder.show();
    }

    @Override
    public final void onColorSelected(int color) {
        // Notification order is the listener field first and then the target fragment; either one
        // may be absent.
        if (listener != null) {
            listener.onColorSelected(color);
        }

        if (getTargetFragment() instanceof OnColorSelectedListener) {
            final OnColorSelectedListener listener = (OnColorSelectedListener) getTargetFragment();
            listener.onColorSelected(color);
        }

        // The main palette is redrawn only when the pick differs from the current selection, so a
        // repeated pick skips the redraw.
        if (color != selectedColor) {
            selectedColor = color;
            palette.drawPalette(color, colors);
        }
        // Rebuilding from the four channels gives back the same int, so r equals color.
        int r = Color.argb(Color.alpha(color),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
        StringBuilder sb = new StringBuilder();
        boolean alreadyRecent = false;
        // The new color goes first, so the stored string lists colors newest first.
        sb.append(r);
        for (int i = 0; i < recentColors.length; i++) {
            if (recentColors[i] == r) {
                alreadyRecent = true;
                break;
            }
        }

        // The recent list is only rewritten when the color is not in it yet.
        if (!alreadyRecent) {
            // The existing entries follow the new one; the break runs after i = 4 is appended, so
            // at most five old colors are written. For example, picking -1 with recent [5, 7]
            // stores "-1,5,7".
            for (int i = 0; i < recentColors.length; i++) {
                int c = recentColors[i];
                sb.append(",");
                sb.append(c);
                if (i > 3) {
                    break;
                }
            }

            Activity activity = getActivity();
            if (activity != null) {
                // commit() writes synchronously before dismiss runs; it is skipped when the
                // fragment is no longer attached to an activity.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putString("colorpicker.selected.recent_colors", sb.toString())
                        .commit();
            }
        }

        // The dialog closes after every pick, whether or not the recent list changed.
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave columns and itemSize at 0 and the title at its default.
        if (getArguments() != null) {
            titleId = getArguments().getInt("title_id");
            columns = getArguments().getInt("columns");
            itemSize = getArguments().getInt("size");
        }

        if (savedInstanceState != null) {
            colors = savedInstanceState.getIntArray("colors");
            // onSaveInstanceState always writes this key, so restored state from this class has a
            // boxed Integer to cast and unbox.
            selectedColor = (Integer) savedInstanceState.getSerializable("selected_color");
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String colorStr = sp.getString("colorpicker.selected.recent_colors", null);
        // Stored colors are comma-separated decimal ints; negative values come from colors whose
        // alpha has its high bit set, and parseInt accepts them.
        if (!TextUtils.isEmpty(colorStr)) {
            String[] colorArr = colorStr.split(",");
            List<String> colors = Arrays.asList(colorArr);
            ArrayList noDuplicationColors = new ArrayList(new HashSet(colors));
            // len counts the distinct strings, capped at 4, but the loop below reads the first len
            // entries of the raw split array in stored order.
            int len = Math.min(4, noDuplicationColors.size());
            recentColors = new int[len];
            for (int i = 0; i < len; i++) {
                String colorRes = colorArr[i];
                try {
                    recentColors[i] = Integer.parseInt(colorRes);
                } catch (Exception e) {
                    // An entry that cannot be parsed becomes Color.RED, so one bad token does not
                    // drop the whole list.
                    recentColors[i] = Color.RED;
                }
            }
        } else {
            // No stored list, or an empty one, gives an empty array rather than null.
            recentColors = new int[0];
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        View view;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_color_picker_dialog, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        palette = (ColorPickerPalette) view.findViewById(R.id.color_picker);
        recentPalette = (ColorPickerPalette) view.findViewById(R.id.color_picker_recent);
        recentLabel = (TextView) view.findViewById(R.id.color_picker_recent_label);

        // Both palettes report picks back to this fragment; only the main palette is editable and
        // knows its dialog.
        palette.init(itemSize, columns, this);

        recentPalette.init(itemSize, columns, this);
        palette.editable = true;
        recentPalette.editable = false;
        palette.dialog = this;
        transparencyLayout = view.findViewById(R.id.transparency_layout);
        transparencySeekBar = (SeekBar) view.findViewById(R.id.transparency);
        transparencyLabel = (TextView) view.findViewById(R.id.transparency_label);
        // The transparency row is hidden unless showTransparency is set; when shown, the slider
        // runs from 0 to 255 and starts at 0 with a "0%" label.
        transparencyLayout.setVisibility(showTransparency ? View.VISIBLE : View.GONE);
        if (showTransparency) {
            transparencyLabel.setText("0%");
            transparencySeekBar.setMax(255);
            transparencySeekBar.setProgress(0);
            transparencySeekBar.setOnSeekBarChangeListener(new TransparencyChangeListener(this, 0));
        }

        // While colors is null, the progress bar stays visible and neither palette is drawn;
        // colors is only set from restored state in this class.
        if (colors != null) {
            if (progressBar != null && palette != null) {
                progressBar.setVisibility(View.GONE);
                refreshPalette();
                palette.setVisibility(View.VISIBLE);
            }

            if (recentPalette != null) {
                recentPalette.setVisibility(View.VISIBLE);
                recentLabel.setVisibility(View.VISIBLE);
                // Recent colors are drawn with the current selection so a matching swatch is
                // highlighted.
                recentPalette.drawPalette(selectedColor, recentColors);
            }
        }

        //dialog
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, AppUtils.getDialogTheme(activity));
        builder.setTitle(titleId)
                .setView(view);
        // The title comes from titleId; the dialog has no buttons, because a pick is reported by
        // the palette callback instead.
        return builder.create();
    }

    private void refreshPalette() {
        // Drawing with a null palette or null colors is skipped.
        if (palette != null && colors != null) {
            palette.drawPalette(selectedColor, colors);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray("colors", colors);
        outState.putSerializable("selected_color", selectedColor);
    }
}
