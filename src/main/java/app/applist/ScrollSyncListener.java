/*
 * Keeps the alphabet ruler in step with the app list as it scrolls. On each scroll event it takes
 * the first and last attached children and finds the nearest section start at or above each one's
 * position in the activity's sectionPositions map. It then lights the ruler from the top section's
 * letter to the bottom one's.
 */
package app.applist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gallerio.launcher.ChoseAppsActivity;
import com.gallerio.launcher.view.RulerView;

import java.util.Set;

public final class ScrollSyncListener extends RecyclerView.OnScrollListener {

    public final ChoseAppsActivity activity;

    public ScrollSyncListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Find the sections of the first and last visible items and mark them on the ruler
        View firstVisible = recyclerView.getChildAt(0);
        // With no children, both ends fall back to position 0.
        int firstPos = firstVisible != null ? recyclerView.getChildLayoutPosition(firstVisible) : 0;
        int lastPos = firstPos;
        View lastVisible = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        if (lastVisible != null) {
            lastPos = recyclerView.getChildLayoutPosition(lastVisible);
        }

        // Positions are walked upward until one is a section start, and "1" stays if none is
        // found. For example, with section A at 0, section B at 5 and first visible item 7:
        // positions 7 and 6 miss, 5 matches, so the top letter is B.
        String topLetter = "1";
        for (int i = firstPos; i >= 0; i--) {
            if (activity.sectionPositions.containsValue(i)) {
                // If several keys map to the same position, the last one iterated wins.
                for (String s : (Set<String>) activity.sectionPositions.keySet()) {
                    if (((Integer) activity.sectionPositions.get(s)).intValue() == i) {
                        topLetter = s;
                    }
                }
                break;
            }
        }

        String bottomLetter = "1";
        for (int j = lastPos; j >= 0; j--) {
            if (activity.sectionPositions.containsValue(j)) {
                for (String s : (Set<String>) activity.sectionPositions.keySet()) {
                    if (((Integer) activity.sectionPositions.get(s)).intValue() == j) {
                        bottomLetter = s;
                    }
                }
                break;
            }
        }

        RulerView rulerView = activity.rulerView;
        // Lights the letters from the top to the bottom section; redraws only when an end changed.
        rulerView.lightRuler(topLetter, bottomLetter);
    }
}
