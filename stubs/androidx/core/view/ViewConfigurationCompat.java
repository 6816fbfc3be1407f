// Replacement of androidx.core ViewConfigurationCompat: hover slop from the platform configuration.
package androidx.core.view;

import android.view.ViewConfiguration;

public final class ViewConfigurationCompat {
    public static int getScaledHoverSlop(ViewConfiguration config) {
        return config.getScaledHoverSlop();
    }
}
