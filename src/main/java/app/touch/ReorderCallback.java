/*
 * Configures ItemTouchHelper drag and swipe for a RecyclerView and passes the results to a
 * ReorderListener. getMovementFlags picks directions from the layout manager type and its
 * orientation. onChildDraw fades a row as it is swiped, and onMove and onSwiped forward events
 * when a listener is set. Swipes never start from touch because isItemViewSwipeEnabled returns
 * false. Long-press dragging follows longPressDragEnabled.
 */
package app.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ReorderCallback extends ItemTouchHelper.Callback {

    /**
     * Starts false, so until it is set, drags begin only through an explicit startDrag call.
     */
    public boolean longPressDragEnabled;
    public ReorderListener listener;

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is tested first because it extends LinearLayoutManager. Grids allow
        // drag in all four directions and swipe across the scroll axis; orientation 0 is
        // HORIZONTAL.
        if (layoutManager instanceof GridLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == 0) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags , swipeFlags);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Lists drag only along the scroll axis and swipe across it.
            if (((LinearLayoutManager) layoutManager).getOrientation() == 0) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            // Any other layout manager gets no drag or swipe directions.
            return makeMovementFlags(0, 0);
        }
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return this.longPressDragEnabled;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Action state 1 is ACTION_STATE_SWIPE. Alpha falls linearly with distance across the
        // scroll axis; for a horizontal list, dY = 50 on an item 200 high gives 1 − 50/200 = 0.75.
        // Layout managers that are not LinearLayoutManager keep alpha at 1.
        if (actionState == 1) {
            float alpha = 1.0f;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == 0) {
                    alpha = 1.0f - (Math.abs(dY) / ((float) viewHolder.itemView.getHeight()));
                } else if (orientation == 1) {
                    alpha = 1.0f - (Math.abs(dX) / ((float) viewHolder.itemView.getWidth()));
                }
            }
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // Returning true reports the move as done to ItemTouchHelper. With no listener, false is
        // returned and the move is refused.
        if (this.listener != null) {
            this.listener.onItemMove(viewHolder, viewHolder1);
            return true;
        }
        return false;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        super.onSelectedChanged(viewHolder, i);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Reached only when a swipe is started programmatically, because touch swipes are disabled
        // above.
        if (this.listener != null) {
            this.listener.onItemDismiss(viewHolder);
        }
    }
}
