/*
 * Colour and window helpers: a side screen colour read from default shared preferences, dp to
 * pixel conversion, mixing channels of two colours, and painting the status and navigation bars
 * one colour.
 */
package app.compat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public abstract class SystemBarHelper {
	public static final boolean isNougatOrLater = Build.VERSION.SDK_INT >= 25;
	
	static {
		enabled = true;
	}
	
	public static final boolean enabled;
	
	public static int getSideScreenColor(Context context) {
		int defaultColor = Color.WHITE;
		// White unless pref_enable_color_mode is true; then the stored colour, or black when none
		// is stored.
		if (PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("pref_enable_color_mode", false))
			defaultColor = PreferenceManager
					.getDefaultSharedPreferences(context)
					.getInt("pref_side_screen_main_color", Color.BLACK);
		return defaultColor;
	}
	
	public static int dpToPx(float dp, DisplayMetrics metrics) {
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 8dp at density 2.0 gives 16 pixels after
		// rounding.
		return Math.round(TypedValue.applyDimension(1, dp, metrics));
	}
	
	// Takes the RGB channels from the first color and the alpha channel from the second.
	public static int withAlpha(int color, int alphaColor) {
		int i1 = (color & 0x00FF0000) >> 16;
		int i2 = (color & 0x0000FF00) >> 8;
		int i3 = (color & 0x000000FF);
		// The unsigned shift keeps alpha in 0..255, e.g. color 0xFF112233 with alphaColor
		// 0x80000000 gives argb(128, 0x11, 0x22, 0x33).
		int i0 = (alphaColor & 0xFF000000) >>> 24;
		return Color.argb(i0, i1, i2, i3);
	}
	
	public static void setSystemBarColor(Activity activity, int color) {
		// Exceptions and NoSuchMethodError are swallowed, so where the bar colour calls are
		// unavailable this does nothing.
		try {
			Window window = activity.getWindow();
			// Translucent bar flags are cleared first, since the window ignores setStatusBarColor
			// while they are set.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.addFlags(Integer.MIN_VALUE);
			window.setStatusBarColor(color);
			window.setNavigationBarColor(color);
		} catch (Exception | NoSuchMethodError e) {
		}
	}
}
