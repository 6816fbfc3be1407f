/*
 * Holds the thumbnail image view and an extra "more" view of each wallpaper item.
 */
package com.gallerio.launcher.widget.custom;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

final class WallpaperViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iv;
    private final View more;

    public WallpaperViewHolder(View itemView) {
        super(itemView);
        // Both child views are looked up once, at construction, rather than on every bind.
        iv = itemView.findViewById(R.id.iv);
        more = itemView.findViewById(R.id.more_view);
    }

    public ImageView getIcon() {
        return iv;
    }

    public View getMoreView() {
        return more;
    }
}
