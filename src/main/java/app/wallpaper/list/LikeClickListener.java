/*
 * Toggles the liked state of one wallpaper tile when its like control is tapped, updating the
 * stored flag, the tile's selected state and count, the preview screen and the favorites store. It
 * keeps the adapter, holder, item and adapter position captured when WallpaperAdapter2 bound the
 * tile.
 */
package app.wallpaper.list;

import android.app.Activity;
import android.view.View;

import app.wallpaper3.AppUtils;
import app.util.LauncherHelper;

import com.tortadex.preview.PreviewActivity;
import com.tortadex.wallpaper.WallpaperItem;

public final class LikeClickListener implements View.OnClickListener {

    public final WallpaperItem item;
    public final WallpaperViewHolder holder;
    public final int position;
    public final WallpaperAdapter2 adapter;

    public LikeClickListener(WallpaperAdapter2 adapter, WallpaperViewHolder holder, WallpaperItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Activity activity = adapter.activity;
        // The new state is the inverse of what is stored now, so each tap flips it.
        boolean liked = !LauncherHelper.isWallpaperLiked(activity, item.id);
        LauncherHelper.setWallpaperLiked(activity, item.id, liked);
        this.holder.likeContainer.setSelected(liked);
        StringBuilder append = new StringBuilder().append("");
        // The shown count is the base likes plus one when liked, the same rule WallpaperAdapter2
        // uses on bind; 12 likes shows 13 once liked and 12 once unliked.
        int i = item.likes;
        if (liked) {
            i++;
        }
        this.holder.likesText.setText(append.append(i).toString());
        LauncherHelper.saveWallpaperLikes(activity, item.likes, item.id);
        PreviewActivity.notifyLikeChanged(activity, item, liked);
        // Rebinding the position makes the adapter redraw the tile from the stored flag.
        adapter.notifyItemChanged(position);
        if (liked) {
            // The thumbnail path is set on the item before saving, so the favorite entry carries
            // it.
            item.thumbPath = AppUtils.getThumbPath(activity, item.id);
            AppUtils.saveFavoriteWallpaper(activity, item);
        } else {
            AppUtils.removeFavoriteWallpaper(activity, item);
        }
    }
}
