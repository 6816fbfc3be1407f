/*
 * Holds a top-site row with the icon and title views that TopSitesAdapter fills in and passes to
 * ItemClickHandler.
 */
package launcher.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TopSiteViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;

    public TopSiteViewHolder(View view) {
        super(view);
    }
}
