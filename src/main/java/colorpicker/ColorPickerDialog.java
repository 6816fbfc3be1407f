/*
 * A dialog fragment showing a palette of colors and a row of recently chosen colors kept in
 * default shared preferences. onCreate reads layout arguments, restores the palette and selection,
 * and parses the stored recent list. onCreateDialog then builds both palettes and reveals each one
 * only when it has colors. A pick goes through onColorSelected, which redraws, records the pick as
 * the newest recent color, notifies listeners and dismisses.
 */
package colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrovan.parallax.R;
import com.tortadex.ui.ColorPickerPalette;

public final class ColorPickerDialog extends DialogFragment implements ColorSelectionListener {

    /**
     * Opaque ARGB values, each with alpha byte FF.
     */
    public static final int[] PRESET_COLORS = new int[] {
            0xFFFFFFFF,
            0xFF607D8B,
            0xFF263238,
            0xFF0A0A0A,
            0xFFF44336,
            0xFFE91E63,
            0xFF9C27B0,
            0xFF673AB7,
            0xFF3F51B5,
            0xFF2196F3,
            0xFF03A9F4,
            0xFF00BCD4,
            0xFF009688,
            0xFF4CAF50,
            0xFF8BC34A,
            0xFFFFEB3B,
            0xFFFFC107,
            0xFFFF9800,
            0xFFFF5722 };
    /**
     * The highlighted color; it survives recreation through the selected_color state key.
     */
    public int selectedColor;
    public int size;
    public TextView commonLabel, recentLabel;
    public ColorPickerPalette palette, recentPalette;
    public ProgressBar progressBar;
    /**
     * size and columns come from the arguments, 0 when missing, and are passed to the init call of
     * both palettes.
     */
    public int columns;
    public ColorSelectionListener listener;
    public boolean initialized;
    /**
     * Main palette colors, restored from saved state in onCreate; while null the palette is
     * neither drawn nor shown.
     */
    public int[] colors;
    /**
     * Recent colors, newest first, at most four after onCreate and never null once onCreate has
     * run.
     */
    public int[] recentColors;

    @Override
    public final void onColorSelected(int color) {
        if (color != selectedColor) {
            this.selectedColor = color;
            // Redraw the palette with the new selection.
            palette.drawPalette(color, colors);
        }
        // Rebuilding from its own components gives the same int, so 0xFF2196F3 is written as
        // -14575885, which Integer.parseInt reads back.
        int argb = Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        StringBuilder recentthe = new StringBuilder();
        recentthe.append(argb);
        // The new color goes first, then old entries. The break after i passes 3 allows up to
        // five, but onCreate keeps four, so recents A,B,C,D plus pick X are stored as X,A,B,C,D
        // and reload as X,A,B,C. Repeated colors are not removed.
        for (int i = 0; i < recentColors.length; i++) {
            final int color1 = recentColors[i];
            recentthe.append(",");
            recentthe.append(color1);
            if (i > 3) {
                break;
            }
        }
        final Activity activity = getActivity();
        // With no attached activity the list is not saved, but the listeners still run.
        if (activity != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit();
            editor.putString("colorpickeropt.recent_colors", recentthe.toString());
            editor.apply();
        }

        // The listener field and a target fragment are each called when present.
        if (listener != null) {
            listener.onColorSelected(color);
        }
        if (getTargetFragment() instanceof ColorSelectionListener) {
            final ColorSelectionListener listener = (ColorSelectionListener) getTargetFragment();
            listener.onColorSelected(color);
        }
        dismiss();
    }

    /**
     * Reads the arguments, any saved state and the stored recent colors.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("title_id");
            columns = getArguments().getInt("columns");
            size = getArguments().getInt("size");
        }
        if (savedInstanceState != null) {
            colors = savedInstanceState.getIntArray("colors");
            selectedColor = (Integer) savedInstanceState.getSerializable("selected_color");
        }

        String json = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("colorpickeropt.recent_colors", null);

        // isEmpty covers both a missing preference and an empty string.
        if (!TextUtils.isEmpty(json)) {
            String[] string = json.split(",");
            // Only the first four entries are parsed.
            recentColors = new int[Math.min(4, string.length)];
            for (int i = 0; i < recentColors.length; i++) {
                final String color = string[i];
                try {
                    recentColors[i] = Integer.parseInt(color);
                } catch (Exception e) {
                    // An unparsable entry such as abc becomes opaque red instead of failing the
                    // whole list.
                    recentColors[i] = 0xFFFF0000;
                }
            }
        } else {
            recentColors = new int[0];
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View mRootView = inflater.inflate(R.layout.libe_color_picker_dialog, null);
        progressBar = mRootView.findViewById(android.R.id.progress);
        palette = mRootView.findViewById(R.id.color_picker);
        recentPalette = mRootView.findViewById(R.id.color_picker_recent);
        recentLabel = mRootView.findViewById(R.id.color_picker_recent_label);
        commonLabel = mRootView.findViewById(R.id.color_picker_common_label);

        // Both palettes share size, columns and this fragment as listener, and neither is
        // editable.
        palette.init(size, columns, this);
        recentPalette.init(size, columns, this);
        palette.editable = false;
        recentPalette.editable = false;
        palette.selectionListener = this;

        // The main palette and its label appear only once colors exist; otherwise the progress bar
        // stays visible.
        if (colors != null && progressBar != null) {
            progressBar.setVisibility(View.GONE);
            if (palette != null && colors != null) {
                palette.drawPalette(selectedColor, colors);
            }
            palette.setVisibility(View.VISIBLE);
            commonLabel.setVisibility(View.VISIBLE);
        }

        // The recent section stays hidden when no recents were stored.
        if (recentColors != null && recentColors.length > 0) {
            if (recentPalette != null) {
                recentPalette.setVisibility(View.VISIBLE);
                recentLabel.setVisibility(View.VISIBLE);
                recentPalette.drawPalette(selectedColor, recentColors);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(mRootView);
        final AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so a recreated dialog redraws the same palette and selection.
        outState.putIntArray("colors", colors);
        outState.putSerializable("selected_color", selectedColor);
    }

}
