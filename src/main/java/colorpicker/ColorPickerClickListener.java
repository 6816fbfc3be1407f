/*
 * Handles a click on the dialog that holds the custom color picker layout over a
 * ColorPickerDialog. It compares the picked color with the dialog's selection. It then either
 * closes both dialogs or pushes the new color through the dialog's own selection path.
 */
package colorpicker;

import android.content.DialogInterface;

import com.tortadex.colorpicker.ColorPickerLayout;
import com.tortadex.ui.ColorPickerPalette;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {

  public final ColorPickerDialog dialog;
  public final ColorPickerLayout picker;

  public ColorPickerClickListener(ColorPickerDialog dialog,
      ColorPickerLayout picker) {
    super();
    this.dialog = dialog;
    this.picker = picker;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, int i) {
    // An unchanged color just closes both dialogs.
    if (picker.colorPicker.getColor() == dialog.selectedColor) {
      dialogInterface.dismiss();
      dialog.dismiss();
    } else {
      int c = picker.colorPicker.getColor();
      // Repeats the outer comparison with a freshly read color; the palette redraw is skipped when
      // the palette or the colors array is null.
      if (dialog.selectedColor != c) {
        dialog.selectedColor = c;
        final ColorPickerPalette palette = dialog.palette;
        if (palette != null) {
          int[] colors = dialog.colors;
          if (colors != null) {
            palette.drawPalette(c, colors);
          }
        }
      }
      // selectedColor already equals the pick here, so onColorSelected skips its own redraw but
      // still saves recents, notifies listeners and dismisses the fragment.
      dialog.onColorSelected(picker.colorPicker.getColor());
      dialogInterface.dismiss();
    }
  }

}
