package colorpicker;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Custom {@link View} that represents a color swatch and generates a
 * {@link ColorSelectionListener} callback when clicked by the user.
 */
public final class ColorSwatchView extends FrameLayout implements View.OnClickListener {
	/**
	 * Color reported to listener on click. Nothing happens while listener is null.
	 */
	public int color;
	public ColorSelectionListener listener;

	/**
	 * Creates a swatch in the given context.
	 */
	public ColorSwatchView(final Context context) {
		super(context);
	}

	/**
	 * The swatch's own color is passed, not a value read from the view.
	 */
	@Override
	public final void onClick(final View v) {
		if (listener != null) {
			listener.onColorSelected(color);
		}
	}

}
