/*
 * Holds a search-tip row; the icon is an ImageButton, and SearchTipsAdapter attaches its click and
 * long-click listeners to it instead of to the row.
 */
package launcher.cards;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchTipViewHolder extends RecyclerView.ViewHolder {
    public ImageButton icon;
    public TextView title;

    public SearchTipViewHolder(View view) {
        super(view);
    }
}
