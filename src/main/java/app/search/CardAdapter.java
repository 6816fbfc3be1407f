/*
 * Binds the CardManager's card list to a RecyclerView. Each row shows a CardItem's title and a
 * visibility icon, and the item's visible flag picks both the icon and the text colour. The item
 * count and the binding both read manager.cards directly, so that list should only change together
 * with a notify call on this adapter. Clicking the icon hands the adapter, the item and the holder
 * to a CardClickListener.
 */
package app.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.CardManager;
import com.welrovan.parallax.R;

import listener.CardClickListener;

public final class CardAdapter extends RecyclerView.Adapter {
    public final CardManager manager;

    public CardAdapter(CardManager manager) {
        this.manager = manager;
    }

    @Override
    public final int getItemCount() {
        return this.manager.cards.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing attachToRoot as false lets RecyclerView attach the row itself, while the parent
        // still supplies layout params.
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_manager_item, viewGroup, false);
        CardViewHolder holder = new CardViewHolder(inflatedView);

        holder.titleView = (TextView) inflatedView.findViewById(R.id.tv);
        holder.visibilityIcon = (ImageView) inflatedView.findViewById(R.id.search_item_sign);
        ImageView settingIcon = (ImageView) inflatedView.findViewById(R.id.search_config_setting);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder cardHolder = (CardViewHolder) viewHolder;
        // The position indexes manager.cards directly, and the cast requires every element to be a
        // CardItem.
        CardItem item = (CardItem) this.manager.cards.get(position);

        // Set card title
        cardHolder.titleView.setText(item.title);

        // Update visibility indicator and text color based on visibility state
        if (item.visible) {
            // Both branches set the icon and the colour, because a recycled holder still carries
            // the previous row's state.
            cardHolder.visibilityIcon.setImageResource(R.drawable.item_display);
            cardHolder.titleView.setTextColor(Color.parseColor("#ff666666"));
        } else {
            cardHolder.visibilityIcon.setImageResource(R.drawable.item_hide);
            cardHolder.titleView.setTextColor(Color.parseColor("#ffcccccc"));
        }

        // A new listener is made on each bind so it captures this row's current item and holder;
        // the trailing 1 is passed through as given.
        cardHolder.visibilityIcon.setOnClickListener(new CardClickListener(this, item, cardHolder, 1));
    }
}
