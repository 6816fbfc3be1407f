/*
 * Holds a thumbnail row and sizes its preview image once, when the holder is created, from the
 * screen's dimensions.
 */
package app.wallpaper.list;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView previewImage;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);

        previewImage = itemView.findViewById(R.id.image_preview);

        ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();

        DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();

        // The height is the shorter screen side divided by 4.5, so a 1080 by 2400 screen gives 240
        // px in either orientation.
        int thumbHeight = (int) ((float) Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 4.5f);
        layoutParams.height = thumbHeight;
    }
}
