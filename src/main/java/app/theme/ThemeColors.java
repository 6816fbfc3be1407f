/*
 * Holds the app's accent color, parsed once from a hex string when the class loads.
 */
package app.theme;

import android.graphics.Color;

public abstract class ThemeColors {
    public static final int accentColor = Color.parseColor("#3faaef");
}
