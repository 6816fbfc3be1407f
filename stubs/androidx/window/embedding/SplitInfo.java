// Replacement of androidx.window SplitInfo: one activity split reported to split listeners (the
// activities on each side and the share of the window the primary side takes).
package androidx.window.embedding;

import android.app.Activity;

import java.util.List;

public final class SplitInfo {
    public final List<Activity> primaryActivities;
    public final List<Activity> secondaryActivities;
    public final float splitRatio;

    public SplitInfo(List<Activity> primaryActivities, List<Activity> secondaryActivities, float splitRatio) {
        this.primaryActivities = primaryActivities;
        this.secondaryActivities = secondaryActivities;
        this.splitRatio = splitRatio;
    }

    /** Whether the activity is on either side of this split. */
    public boolean contains(Activity activity) {
        return primaryActivities.contains(activity) || secondaryActivities.contains(activity);
    }
}
