// Replacement of androidx.window WindowMetrics: the bounds a window occupies.
package androidx.window.layout;

import android.graphics.Rect;

public final class WindowMetrics {
    private final Rect mBounds;

    public WindowMetrics(Rect bounds) {
        mBounds = new Rect(bounds);
    }

    public Rect getBounds() {
        return new Rect(mBounds);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowMetrics && ((WindowMetrics) o).mBounds.equals(mBounds);
    }

    @Override
    public int hashCode() {
        return mBounds.hashCode();
    }
}
