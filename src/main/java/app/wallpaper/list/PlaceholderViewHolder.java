package app.wallpaper.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Holder without bound data, used for the DIY, video and pic motion cells
public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only wraps the view. Clicks on these cells are handled by the outer adapter through the tag.
     */
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
