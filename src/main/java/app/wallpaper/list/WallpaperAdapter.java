/*
 * Binds the entries of dataSource.items to RecyclerView rows, inflating one of four layouts by
 * view type. Each bound row carries its position as a tag and shares the adapter as its click
 * listener. onClick therefore recovers the entry from the tag instead of keeping one listener per
 * row.
 */
package app.wallpaper.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.parallax.R;
import com.gallerio.launcher.locker.LayoutHelper;

import data.WallpaperListSource;

final public class WallpaperAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Has to be set before the adapter is attached, since getItemCount reads its items list
     * directly.
     */
    public WallpaperListSource dataSource;

    @Override
    public final int getItemCount() {
        return dataSource.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        LayoutHelper.asItem(dataSource.items.get(position));
        throw null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is stored on the row so the single shared listener can look up the item. It
        // is rewritten on every bind because rows are recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        if (holder instanceof MineWallpaperViewHolder) {
            MineWallpaperViewHolder mineHolder = (MineWallpaperViewHolder) holder;
            LayoutHelper.asItem(dataSource.items.get(position));
            throw null;
        }
    }

    @Override
    public final void onClick(View v) {
        Object arg = v.getTag();
        // Views without an Integer tag are ignored.
        if (arg instanceof Integer) {
            int pos = (Integer) arg;
            LayoutHelper.asItem(dataSource.items.get(pos));
            throw null;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder conv = null;

        // Types 1, 4 and 8 get a GenericViewHolder over different layouts; only type 2 needs
        // MineWallpaperViewHolder for its prime icon view.
        if (type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_diy_item, null);
            conv = new GenericViewHolder(view);
        } else if (type == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_wallpaper_item, null);
            conv = new MineWallpaperViewHolder(view);
        } else if (type == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_video_item, null);
            conv = new GenericViewHolder(view);
        } else if (type == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_pic_motion_item, null);
            conv = new GenericViewHolder(view);
        }

        return conv;
    }
}
