/*
 * Flips one card's visible flag and asks the adapter to rebind only that row.
 */
package listener;

import android.view.View;

import app.search.CardAdapter;
import app.search.CardItem;
import app.search.CardViewHolder;

/**
 * The eye icon of a row in the card manager: shows or hides that card and redraws the row.
 */
public final class CardClickListener implements View.OnClickListener {
    public final CardAdapter adapter;
    public final CardItem item;
    public final CardViewHolder holder;
    public final int kind;

    public CardClickListener(CardAdapter adapter, CardItem item, CardViewHolder holder, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        item.visible = !item.visible;
        // The position is read at click time, so the right row is refreshed even after rows have
        // moved.
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }
}
