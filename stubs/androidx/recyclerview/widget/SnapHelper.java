// Replacement of androidx.recyclerview.widget.SnapHelper: once a scroll of the attached list comes to rest, scrolls
// on so that the view chosen by findSnapView sits where calculateDistanceToFinalSnap wants it; may take over flings.
package androidx.recyclerview.widget;

import android.view.View;

/**
 * Snaps once movement stops, and again on attach. Unlike the library SnapHelper, which implements
 * onFling itself through findTargetSnapPosition and a smooth scroller, this stub leaves flings
 * wholly to subclasses.
 */
public abstract class SnapHelper {
    RecyclerView mRecyclerView;
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        private boolean mScrolled;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                mScrolled = false;
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                mScrolled = true;
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.mSnapHelper = null;
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            if (recyclerView.mSnapHelper != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            recyclerView.addOnScrollListener(mScrollListener);
            recyclerView.mSnapHelper = this;
            snapToTargetExistingView();
        }
    }

    /** Handles a fling of the list; returns false to let the list fling freely. */
    abstract boolean onFling(int velocityX, int velocityY);

    void snapToTargetExistingView() {
        if (mRecyclerView == null || mRecyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] distance = calculateDistanceToFinalSnap(layoutManager, snapView);
        if (distance[0] != 0 || distance[1] != 0) {
            mRecyclerView.smoothScrollBy(distance[0], distance[1]);
        }
    }

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);
}
