/*
 * Lets the user reorder cards by long-pressing and dragging vertically. Each move swaps two
 * entries in manager.cards and then notifies manager.cardAdapter, so the data and the adapter stay
 * in step.
 */
package app.search;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.CardManager;

import java.util.Collections;

public final class CardDragCallback extends ItemTouchHelper.Callback {
    public final CardManager manager;

    public CardDragCallback(CardManager manager) {
        this.manager = manager;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only UP and DOWN are allowed for dragging, and the swipe flags are 0, so the empty
        // onSwiped is not reached by a gesture.
        return makeMovementFlags(makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN), 0);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        int from = viewHolder.getAdapterPosition();
        int to = viewHolder2.getAdapterPosition();
        // The data swap comes before notifyItemMoved so the adapter sees the new order when it
        // rebinds.
        Collections.swap(this.manager.cards, from, to);
        this.manager.cardAdapter.notifyItemMoved(from, to);

        // Returning true tells ItemTouchHelper that the move was applied.
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
