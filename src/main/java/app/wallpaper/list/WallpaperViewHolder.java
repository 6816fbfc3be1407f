/*
 * Caches the views of one wallpaper tile that WallpaperAdapter2 binds: preview image, like count,
 * like toggle and prime badge.
 */
package app.wallpaper.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final TextView likesText;
    public final View likeContainer;
    /**
     * WallpaperAdapter2 checks this one for null before each use, unlike the other views.
     */
    public final View primeIcon;

    public WallpaperViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.image_preview);
        this.likesText = itemView.findViewById(R.id.likes_number);
        this.likeContainer = itemView.findViewById(R.id.like_container);
        this.primeIcon = itemView.findViewById(R.id.prime_icon);
    }
}
