package colorpicker.dialog;

/**
 * Passes each selected color straight to the wrapped dialog fragment's own selection handler.
 */
public final class ColorSelectionForwarder implements OnColorSelectedListener {
    public final ColorPickerDialogFragment target;

    public ColorSelectionForwarder(ColorPickerDialogFragment target) {
        this.target = target;
    }

    @Override
    public final void onColorSelected(int color) {
        target.onColorSelected(color);
    }
}
