/*
 * Holds the top-liked row: an inner TopLikeRecyclerView whose adapter WallpaperAdapter2 refills on
 * bind, and a view-all control that gets a ViewAllClickListener for the row's position.
 */
package app.wallpaper.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.tortadex.wallpaper.TopLikeRecyclerView;

public final class TopLikeViewHolder extends RecyclerView.ViewHolder {

    public final TopLikeRecyclerView recyclerView;
    public final View viewAllView;

    public TopLikeViewHolder(View view) {
        super(view);
        this.recyclerView = view.findViewById(R.id.recyclerview);
        this.viewAllView = view.findViewById(R.id.view_all);
    }
}
