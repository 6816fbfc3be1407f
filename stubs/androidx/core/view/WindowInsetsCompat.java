// Replacement of androidx.core WindowInsetsCompat: a wrapper over the platform WindowInsets.
package androidx.core.view;

import android.view.DisplayCutout;
import android.view.WindowInsets;

public class WindowInsetsCompat {
    private final WindowInsets mInsets;

    private WindowInsetsCompat(WindowInsets insets) {
        mInsets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return mInsets;
    }

    public DisplayCutout getDisplayCutout() {
        // Gives the platform DisplayCutout, where the library's method gives a
        // DisplayCutoutCompat.
        return mInsets.getDisplayCutout();
    }

    public int getSystemWindowInsetTop() {
        return mInsets.getSystemWindowInsetTop();
    }

    public int getSystemWindowInsetBottom() {
        return mInsets.getSystemWindowInsetBottom();
    }
}
