package colorpicker;

/**
 * Listener to handle selection of an item in the {@link ColorPickerDialog}.
 */
public interface ColorSelectionListener {

	/**
	 * Called when a color is selected.
	 * 
	 * @param color The color that was selected.
	 */
	void onColorSelected(int color);

}
