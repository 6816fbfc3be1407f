package colorpicker.dialog;

/**
 * Callback that receives a chosen color as an int value.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
