// Replacement of androidx.recyclerview.widget.PagerSnapHelper: snaps the item nearest the list's centre to the
// centre, and turns a fling into a move of one item, so the list pages like a ViewPager.
package androidx.recyclerview.widget;

import android.view.View;

public class PagerSnapHelper extends SnapHelper {
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            return null;
        }
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(distanceToCenter(layoutManager, child));
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int distance = distanceToCenter(layoutManager, targetView);
        return layoutManager.canScrollHorizontally() ? new int[] {distance, 0} : new int[] {0, distance};
    }

    private int distanceToCenter(RecyclerView.LayoutManager layoutManager, View child) {
        RecyclerView rv = layoutManager.mRecyclerView;
        if (layoutManager.canScrollHorizontally()) {
            int center = rv.getPaddingLeft() + (rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()) / 2;
            return child.getLeft() + child.getWidth() / 2 - center;
        }
        int center = rv.getPaddingTop() + (rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()) / 2;
        return child.getTop() + child.getHeight() / 2 - center;
    }

    @Override
    boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        View current = findSnapView(layoutManager);
        if (current == null) {
            return false;
        }
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int currentPosition = layoutManager.getPosition(current);
        int target = Math.max(0, Math.min(layoutManager.getItemCount() - 1, currentPosition + (velocity > 0 ? 1 : -1)));
        View targetView = layoutManager.findViewByPosition(target);
        if (targetView == null) {
            mRecyclerView.scrollToPosition(target);
            return true;
        }
        int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
        mRecyclerView.smoothScrollBy(distance[0], distance[1]);
        return true;
    }
}
