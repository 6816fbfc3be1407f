// Replacement of androidx.window WindowMetricsCalculator: the bounds of an activity's window.
package androidx.window.layout;

import android.app.Activity;

public final class WindowMetricsCalculator {
    private static final WindowMetricsCalculator INSTANCE = new WindowMetricsCalculator();

    public static WindowMetricsCalculator getOrCreate() {
        return INSTANCE;
    }

    public WindowMetrics computeCurrentWindowMetrics(Activity activity) {
        // Needs API 30 here; the library also supports older releases.
        return new WindowMetrics(activity.getWindowManager().getCurrentWindowMetrics().getBounds());
    }
}
