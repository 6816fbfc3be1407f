/*
 * Holds a wallpaper list row, looking up its child views once and keeping only the prime_icon view
 * in a field for later binding.
 */
package app.wallpaper.list;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class MineWallpaperViewHolder extends RecyclerView.ViewHolder {
    public final View primeIcon;

    public MineWallpaperViewHolder(View itemView) {
        super(itemView);
        ImageView previewImage = itemView.findViewById(R.id.image_preview);
        ImageView maskImage = itemView.findViewById(R.id.mask);
        this.primeIcon = itemView.findViewById(R.id.prime_icon);
    }
}
