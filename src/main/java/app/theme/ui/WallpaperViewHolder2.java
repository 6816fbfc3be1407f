/*
 * Holds one wallpaper tile for WallpaperLatestAdapter. It keeps the wallpaperitem image view found
 * at construction, so binding does not search the view tree each time.
 */
package app.theme.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class WallpaperViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView image;

    public WallpaperViewHolder2(View view) {
        super(view);
        this.image = (ImageView) view.findViewById(R.id.wallpaperitem);
        ImageView imageView = (ImageView) view.findViewById(R.id.prime_icon);
    }
}
