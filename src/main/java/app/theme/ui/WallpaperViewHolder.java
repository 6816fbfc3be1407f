/*
 * RecyclerView holder for one grid cell. The constructor does not set thumbnail, so it stays null
 * until it is assigned.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;

    public WallpaperViewHolder(View view) {
        super(view);
    }
}
