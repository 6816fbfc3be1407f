/*
 * Dialog button handler: when its button is pressed it reads the color currently shown in the
 * layout's picker view and hands that int to the stored listener. Both references are fixed at
 * construction.
 */
package colorpicker.dialog;

import android.content.DialogInterface;

import com.tortadex.colorpicker.ColorPickerLayout;

public final class ColorPickerClickListener implements DialogInterface.OnClickListener {
    public final OnColorSelectedListener listener;
    public final ColorPickerLayout layout;

    public ColorPickerClickListener(OnColorSelectedListener listener, ColorPickerLayout layout) {
        this.listener = listener;
        this.layout = layout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int selected = layout.colorPicker.getColor();
        listener.onColorSelected(selected);
    }
}
