/*
 * A row holder for the card list; the constructor leaves its two view fields null, and
 * CardAdapter.onCreateViewHolder fills them.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView visibilityIcon;

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
